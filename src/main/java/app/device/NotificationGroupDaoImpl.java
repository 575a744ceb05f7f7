package app.device;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.device.entity.NotificationGroupEntity;
import h1.d0_2;
import h1.i0_2;
import h1.l0_2;
import h1.l_2;
import m1.f_2;
import qm.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import mm.k_2;

/**
 * Room-style access to NotificationGroupEntity rows. Every read builds entities in the column
 * order id, name, isChecked, org_id.
 */
public final class NotificationGroupDaoImpl implements DataDao {
  public final d0_2 database;

  public final l_2 insertAdapter;

  public final l0_2 checkStatement;

  public final l0_2 uncheckStatement;

  public final l0_2 deleteAllStatement;

  public NotificationGroupDaoImpl(final d0_2 database) {
    this.database = database;
    new AtomicBoolean(false);
    this.insertAdapter = new l_2(database) {
      @Override
      public String c() {
        // OR IGNORE means a row that clashes with an existing key is skipped instead of failing
        // the whole batch.
        return "INSERT OR IGNORE INTO `NotificationGroupEntity` (`id`,`name`,`isChecked`,`org_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void e(f_2 statement, Object object) {
        final NotificationGroupEntity entity = (NotificationGroupEntity) object;
        // Placeholders are 1-based and follow the column list in the SQL above: id=1, name=2,
        // isChecked=3, org_id=4.
        statement.n0(1, entity.id);
        // name is the only nullable column, so it alone needs a separate branch for null.
        if (entity.name == null) {
          statement.K(2);
        } else {
          statement.w(2, entity.name);
        }
        // The flag is stored as an integer. Readers turn any nonzero value back into true.
        final int _tmp = entity.isChecked ? 1 : 0;
        statement.n0(3, _tmp);
        statement.n0(4, entity.orgId);
      }
    };
    new AtomicBoolean(false);
    this.checkStatement = new l0_2(database) {
      @Override
      public String c() {
        final String _query = "UPDATE NotificationGroupEntity SET isChecked = 1 WHERE id = ?";
        return _query;
      }
    };
    this.uncheckStatement = new l0_2(database) {
      @Override
      public String c() {
        final String _query = "UPDATE NotificationGroupEntity SET isChecked = 0 WHERE id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new l0_2(database) {
      @Override
      public String c() {
        final String _query = "DELETE FROM NotificationGroupEntity";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<? extends NotificationGroupEntity> entities,
      final d_2<? super List<Long>> continuation) {
    // The whole batch runs inside one block that is closed in the finally, so an exception stops
    // the remaining rows.
    return h1.i_2.h(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.a();
        database.i();
        try {
          l_2 data = NotificationGroupDaoImpl.this.insertAdapter;
          final f_2 _stmt = data.a();
          final List<Long> _result;
          try {
            // Result slot i belongs to entities[i]. An empty list gives an empty result without
            // touching the statement.
            _result = new ArrayList<Long>(entities.size());
            int _index = 0;
            for (NotificationGroupEntity entity : entities) {
              data.e(_stmt, entity);
              _result.add(_index, _stmt.H0());
              _index++;
            }
          } finally {
            // The statement goes back to the adapter even when a bind or insert throws partway
            // through.
            data.d(_stmt);
          }
          // This is reached only after every entity went through. Any exception skips it and goes
          // straight to j().
          database.n();
          return _result;
        } finally {
          database.j();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final d_2<? super List<NotificationGroupEntity>> continuation) {
    final String _sql = "SELECT * FROM NotificationGroupEntity";
    final i0_2 _statement = i0_2.g(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return h1.i_2.g(database, false, _cancellationSignal, new Callable<List<NotificationGroupEntity>>() {
      @Override
      public List<NotificationGroupEntity> call() throws Exception {
        final Cursor _cursor = k1.c_2.b(database, _statement, false, null);
        try {
          // Columns are located by name once per query, not per row, since SELECT * fixes no
          // column order here.
          final int _cursorIndexOfId = k1.b_2.b(_cursor, "id");
          final int _cursorIndexOfName = k1.b_2.b(_cursor, "name");
          final int _cursorIndexOfIsChecked = k1.b_2.b(_cursor, "isChecked");
          final int _cursorIndexOfOrgId = k1.b_2.b(_cursor, "org_id");
          // Presized from the row count. An empty table yields an empty list, never null.
          final List<NotificationGroupEntity> _result = new ArrayList<NotificationGroupEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NotificationGroupEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            // Matches the 1/0 written on insert, e.g. 1 gives true and 0 gives false.
            _tmpIsChecked = _tmp != 0;
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            _item = new NotificationGroupEntity(_tmpId,_tmpName,_tmpIsChecked,_tmpOrgId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.n();
        }
      }
    }, continuation);
  }

  @Override
  public Object checkById(final long id, final d_2<? super k_2> continuation) {
    return h1.i_2.h(database, true, new Callable<k_2>() {
      @Override
      public k_2 call() throws Exception {
        // An id with no matching row updates nothing and still returns normally.
        final f_2 _stmt = NotificationGroupDaoImpl.this.checkStatement.a();
        int _argIndex = 1;
        // Bound before a() and i() are called, so only the execution itself sits inside the try.
        _stmt.n0(_argIndex, id);
        database.a();
        database.i();
        try {
          _stmt.E();
          database.n();
          return k_2.a;
        } finally {
          database.j();
          // Hand the shared statement back for reuse
          if (_stmt == checkStatement.c_4) {
            checkStatement.a.set(false);
          }
        }
      }
    }, continuation);
  }

  @Override
  public Object uncheckById(final long id, final d_2<? super k_2> continuation) {
    return h1.i_2.h(database, true, new Callable<k_2>() {
      @Override
      public k_2 call() throws Exception {
        final f_2 _stmt = NotificationGroupDaoImpl.this.uncheckStatement.a();
        int _argIndex = 1;
        _stmt.n0(_argIndex, id);
        database.a();
        database.i();
        try {
          _stmt.E();
          database.n();
          return k_2.a;
        } finally {
          database.j();
          // Hand the shared statement back for reuse
          if (_stmt == uncheckStatement.c_4) {
            uncheckStatement.a.set(false);
          }
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final d_2<? super k_2> continuation) {
    return h1.i_2.h(database, true, new Callable<k_2>() {
      @Override
      public k_2 call() throws Exception {
        final f_2 _stmt = NotificationGroupDaoImpl.this.deleteAllStatement.a();
        database.a();
        database.i();
        final k_2 _result;
        try {
          _stmt.E();
          database.n();
          _result = k_2.a;
        } catch (Throwable _error) {
          database.j();
          deleteAllStatement.d(_stmt);
          throw _error;
        }
        database.j();
        // Hand the shared statement back for reuse
        if (_stmt == deleteAllStatement.c_4) {
          deleteAllStatement.a.set(false);
        }
        return _result;
      }
    }, continuation);
  }

  @Override
  public Object getById(final long id, final d_2<? super NotificationGroupEntity> continuation) {
    // Only the first matching row is read. If none matches, the result is null.
    final String _sql = "SELECT * FROM NotificationGroupEntity WHERE id = ?";
    final i0_2 _statement = i0_2.g(_sql, 1);
    int _argIndex = 1;
    _statement.n0(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return h1.i_2.g(database, false, _cancellationSignal, new Callable<NotificationGroupEntity>() {
      @Override
      public NotificationGroupEntity call() throws Exception {
        final Cursor _cursor = k1.c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = k1.b_2.b(_cursor, "id");
          final int _cursorIndexOfName = k1.b_2.b(_cursor, "name");
          final int _cursorIndexOfIsChecked = k1.b_2.b(_cursor, "isChecked");
          final int _cursorIndexOfOrgId = k1.b_2.b(_cursor, "org_id");
          final NotificationGroupEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp != 0;
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            _result = new NotificationGroupEntity(_tmpId,_tmpName,_tmpIsChecked,_tmpOrgId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.n();
        }
      }
    }, continuation);
  }

  @Override
  public pp.c_2<List<NotificationGroupEntity>> observeAll() {
    final String _sql = "SELECT * FROM NotificationGroupEntity";
    final i0_2 _statement = i0_2.g(_sql, 0);
    // This query reads only this one table, so that name is the only one listed.
    return h1.i_2.e(database, false, new String[] {"NotificationGroupEntity"}, new Callable<List<NotificationGroupEntity>>() {
      @Override
      public List<NotificationGroupEntity> call() throws Exception {
        // The cursor is closed after every run, but the bound query stays open for later runs.
        final Cursor _cursor = k1.c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = k1.b_2.b(_cursor, "id");
          final int _cursorIndexOfName = k1.b_2.b(_cursor, "name");
          final int _cursorIndexOfIsChecked = k1.b_2.b(_cursor, "isChecked");
          final int _cursorIndexOfOrgId = k1.b_2.b(_cursor, "org_id");
          final List<NotificationGroupEntity> _result = new ArrayList<NotificationGroupEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NotificationGroupEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp != 0;
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            _item = new NotificationGroupEntity(_tmpId,_tmpName,_tmpIsChecked,_tmpOrgId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every run of the flow, so it is released only here
      @Override
      public void finalize() {
        _statement.n();
      }
    });
  }
}
