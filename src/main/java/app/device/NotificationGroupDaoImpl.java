/*
 * Reads and writes rows of the NotificationGroupEntity table through Room, mapping the four
 * columns id, name, isChecked and org_id to and from NotificationGroupEntity objects. The
 * constructor builds one insertion adapter and three reusable statements over the given database.
 * Each suspending method hands a Callable to CoroutinesRoom.execute with the caller's
 * continuation: writes run inside a database transaction, and reads pass a cancellation signal.
 * observeAll instead returns a Flow that re-runs the same SELECT whenever Room reports the table
 * changed.
 */
package app.device;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.device.entity.NotificationGroupEntity;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlinx.coroutines.flow.Flow;

public final class NotificationGroupDaoImpl implements DataDao {
  public final RoomDatabase database;

  /**
   * Binds one entity per row into an INSERT OR IGNORE, so a row that breaks a constraint is
   * skipped instead of failing the whole batch.
   */
  public final EntityInsertionAdapter insertAdapter;

  /**
   * Reusable UPDATE that sets isChecked to 1 for one id; each use acquires it, binds the id at
   * index 1, then releases it.
   */
  public final SharedSQLiteStatement checkStatement;

  public final SharedSQLiteStatement uncheckStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public NotificationGroupDaoImpl(final RoomDatabase database) {
    this.database = database;
    new AtomicBoolean(false);
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: 1 id, 2 name, 3 isChecked, 4 org_id.
        return "INSERT OR IGNORE INTO `NotificationGroupEntity` (`id`,`name`,`isChecked`,`org_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object object) {
        final NotificationGroupEntity entity = (NotificationGroupEntity) object;
        statement.bindLong(1, entity.id);
        // A null name is written as SQL NULL through bindNull instead of being passed to
        // bindString.
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmp = entity.isChecked ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.orgId);
      }
    };
    new AtomicBoolean(false);
    this.checkStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE NotificationGroupEntity SET isChecked = 1 WHERE id = ?";
        return _query;
      }
    };
    this.uncheckStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE NotificationGroupEntity SET isChecked = 0 WHERE id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NotificationGroupEntity";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<? extends NotificationGroupEntity> entities,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // One transaction covers the whole batch: if any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls every row back.
        database.beginTransaction();
        try {
          final List<Long> _result;
            // Returns one id per entity in input order; an entity skipped by OR IGNORE gets -1,
            // and an empty input gives an empty list.
            _result = NotificationGroupDaoImpl.this.insertAdapter.insertAndReturnIdsList(entities);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<NotificationGroupEntity>> continuation) {
    final String _sql = "SELECT * FROM NotificationGroupEntity";
    // No bind arguments, hence the 0; the statement serves this single run and is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means a plain read with no transaction; the signal lets Room stop the query if the
    // coroutine is cancelled.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<NotificationGroupEntity>>() {
      @Override
      public List<NotificationGroupEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are found by name because SELECT * fixes no order in code; a missing column
          // throws instead of being misread.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          // Sized to the row count so it never regrows; zero rows yields an empty list, not null.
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
            // Any nonzero value reads as checked: 1 or 2 give true, only 0 gives false.
            _tmpIsChecked = _tmp != 0;
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            _item = new NotificationGroupEntity(_tmpId,_tmpName,_tmpIsChecked,_tmpOrgId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The finally block frees the cursor and the statement even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object checkById(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands back the shared statement, or a fresh one while another caller holds it,
        // so the id is bound on every call.
        final SupportSQLiteStatement _stmt = NotificationGroupDaoImpl.this.checkStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // The update commits only after setTransactionSuccessful; if it throws, endTransaction
        // rolls back and the error reaches the caller through the continuation.
        database.beginTransaction();
        try {
          // An id matching no row changes nothing and raises no error; the changed-row count is
          // discarded.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Hand the shared statement back for reuse
          checkStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object uncheckById(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = NotificationGroupDaoImpl.this.uncheckStatement.acquire();
        int _argIndex = 1;
        // Same steps as checkById, using the statement that writes 0.
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Hand the shared statement back for reuse
          uncheckStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = NotificationGroupDaoImpl.this.deleteAllStatement.acquire();
        database.beginTransaction();
        final Unit _result;
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          _result = Unit.INSTANCE;
        } catch (Throwable _error) {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
          throw _error;
        }
        database.endTransaction();
        // Hand the shared statement back for reuse
        deleteAllStatement.release(_stmt);
        return _result;
      }
    }, continuation);
  }

  @Override
  public Object getById(final long id, final Continuation<? super NotificationGroupEntity> continuation) {
    final String _sql = "SELECT * FROM NotificationGroupEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<NotificationGroupEntity>() {
      @Override
      public NotificationGroupEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          final NotificationGroupEntity _result;
          // Only the first matching row is read; with no match the caller receives null.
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
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<NotificationGroupEntity>> observeAll() {
    final String _sql = "SELECT * FROM NotificationGroupEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name tells Room which invalidations re-run the callable, so writes through this
    // DAO make collectors receive a fresh list.
    return CoroutinesRoom.createFlow(database, false, new String[] {"NotificationGroupEntity"}, new Callable<List<NotificationGroupEntity>>() {
      @Override
      public List<NotificationGroupEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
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
          // Only the cursor is closed per run; the statement stays bound for the next emission.
          _cursor.close();
        }
      }

      // The query is shared by every run of the flow, so it is released only here
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
