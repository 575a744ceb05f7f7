/*
 * Room data access for schools, their sections and each section's filters, built on one
 * RoomDatabase that every method and DeleteAllSchoolsCallable share. Writes go through insertion
 * adapters or shared UPDATE/DELETE statements, each wrapped in its own transaction and run as a
 * suspend call via CoroutinesRoom.execute, while the two group-insert methods hand their work to
 * withTransaction. Reads load the schools rows, then fetchSections loads matching sections and
 * calls fetchFilters for their filters, so a school list arrives fully nested. observeSchools
 * returns a Flow re-run when any of the three tables changes; getSchools does the same read once
 * inside a transaction.
 */
package app.device;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import model.Filter;
import model.GroupEntry;
import model.GroupRecord;
import model.School;
import model.SchoolWithSections;
import model.Section;
import model.SectionWithFilters;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * All fields are public so helper callables given this instance can reach the database and the
 * shared statements.
 */
public final class SchoolDaoImpl implements GroupSuspendImpl {
   /**
    * Single database that every operation opens its transactions and queries on.
    */
   public final RoomDatabase database;
   public final EntityInsertionAdapter schoolInsertionAdapter;
   public final EntityInsertionAdapter sectionInsertionAdapter;
   public final EntityInsertionAdapter filterInsertionAdapter;
   /**
    * Each shared statement holds a compiled statement reused across calls; callers acquire it,
    * bind, execute, and then release it so later calls can reuse it.
    */
   public final SharedSQLiteStatement checkSchoolStatement;
   public final SharedSQLiteStatement uncheckSchoolStatement;
   public final SharedSQLiteStatement deleteAllSchoolsStatement;

   public SchoolDaoImpl(RoomDatabase database) {
      this.database = database;
      this.schoolInsertionAdapter = new EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            // INSERT OR REPLACE means that when the new row violates a uniqueness constraint, the
            // conflicting row is deleted and this one written instead of the insert failing.
            return "INSERT OR REPLACE INTO `schools` (`id`,`name`,`organization_alias`,`token`,`is_checked`,`is_home_feed_enabled`,`is_combined_feed_enabled`,`app_button_text`,`app_button_toggle_name`) VALUES (?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Object entity) {
            // Parameter indices 1 to 9 follow the column order above; any change to the column
            // list must shift these binds too.
            School school = (School) entity;
            statement.bindLong(1, school.id);
            String name = school.name;
            // Nullable strings go through bindNull rather than bindString; the same pattern
            // repeats for every String column below.
            if (name == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, name);
            }

            String organizationAlias = school.organizationAlias;
            if (organizationAlias == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, organizationAlias);
            }

            String token = school.token;
            if (token == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, token);
            }

            // Booleans are stored as 1 or 0; the readers below treat any nonzero value as true.
            statement.bindLong(5, school.isChecked ? 1L : 0L);
            statement.bindLong(6, school.isHomeFeedEnabled ? 1L : 0L);
            statement.bindLong(7, school.isCombinedFeedEnabled ? 1L : 0L);
            String appButtonText = school.appButtonText;
            if (appButtonText == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, appButtonText);
            }

            String appButtonToggleName = school.appButtonToggleName;
            if (appButtonToggleName == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, appButtonToggleName);
            }
         }
      };
      this.sectionInsertionAdapter = new EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `section` (`id`,`name`,`iconName`,`links`,`type`,`features`,`schoolId`,`position`) VALUES (?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Object entity) {
            // Indices 1 to 8 mirror the section column list; type, schoolId and position are
            // primitives and always bound as numbers.
            Section section = (Section) entity;
            statement.bindLong(1, section.id);
            String name = section.name;
            if (name == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, name);
            }

            String iconName = section.iconName;
            if (iconName == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, iconName);
            }

            String links = section.links;
            if (links == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, links);
            }

            statement.bindLong(5, section.type);
            String features = section.features;
            if (features == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, features);
            }

            // schoolId is the column fetchSections later matches against the requested school ids.
            statement.bindLong(7, section.schoolId);
            statement.bindLong(8, section.position);
         }
      };
      this.filterInsertionAdapter = new EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `filters` (`id`,`name`,`position`,`sectionId`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Object entity) {
            // Same binding scheme for filters; sectionId ties a filter to its section and is the
            // key fetchFilters queries by.
            Filter filter = (Filter) entity;
            statement.bindLong(1, filter.id);
            String name = filter.name;
            if (name == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, name);
            }

            statement.bindLong(3, filter.position);
            statement.bindLong(4, filter.sectionId);
         }
      };
      this.checkSchoolStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Affects only the row whose id equals the bound value; an unknown id updates nothing
            // and raises no error.
            return "UPDATE schools SET is_checked = 1 WHERE id = ?";
         }
      };
      this.uncheckSchoolStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "UPDATE schools SET is_checked = 0 WHERE id = ?";
         }
      };
      this.deleteAllSchoolsStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // No WHERE clause, so every school row is deleted in one statement.
            return "DELETE FROM schools";
         }
      };
   }

   @Override
   public Object insertGroupRecords(List<GroupRecord> records, Continuation<? super List<Long>> continuation) {
      // withTransaction runs the supplied block inside one transaction for the given records, so
      // whatever database work it does commits or rolls back as one unit; its list of ids is the
      // result.
      return RoomDatabaseKt.withTransaction(this.database, new GroupSuspendCallSecond(this, records), continuation);
   }

   @Override
   public Object insertSection(final Section section, Continuation<? super Long> continuation) {
      // Passing true marks this as a transactional operation for CoroutinesRoom; the call suspends
      // until call() returns the id.
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            SchoolDaoImpl.this.database.beginTransaction();
            try {
               // insertAndReturnId gives the row id of the inserted row; setTransactionSuccessful
               // must follow it or endTransaction rolls the insert back.
               long id = SchoolDaoImpl.this.sectionInsertionAdapter.insertAndReturnId(section);
               SchoolDaoImpl.this.database.setTransactionSuccessful();
               return id;
            } finally {
               // endTransaction in finally runs on both paths; if an exception skipped
               // setTransactionSuccessful, the insert is rolled back and the exception reaches the
               // caller.
               SchoolDaoImpl.this.database.endTransaction();
            }
         }
      }, continuation);
   }

   @Override
   public Flow<List<SchoolWithSections>> observeSchools() {
      // The query takes no arguments, hence 0 bindings, and one instance serves every run of the
      // callable below.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from schools", 0);
      // The flow re-runs the callable whenever filters, section or schools change, since the
      // nested result depends on all three tables; false means no transaction wraps each run.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"filters", "section", "schools"}, new Callable() {
         @Override
         public Object call() {
            Cursor cursor = DBUtil.query(SchoolDaoImpl.this.database, query, true, null);
            ArrayList<SchoolWithSections> schools;
            try {
               // Columns are looked up by name, so their positions in select * don't matter; a
               // missing column throws.
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int organizationAliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "organization_alias");
               int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
               int isCheckedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_checked");
               int isHomeFeedEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_home_feed_enabled");
               int isCombinedFeedEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_combined_feed_enabled");
               int appButtonTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_button_text");
               int appButtonToggleNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_button_toggle_name");
               // Maps each school id to the list that fetchSections fills; 10 is only the initial
               // capacity.
               LongSparseArray<ArrayList<SectionWithFilters>> sectionsBySchool = new LongSparseArray<>(10);

               // First pass: record each distinct school id once with an empty list, so duplicate
               // ids share one list.
               while (cursor.moveToNext()) {
                  long schoolId = cursor.getLong(idIndex);
                  if (sectionsBySchool.get(schoolId) == null) {
                     sectionsBySchool.put(schoolId, new ArrayList<>());
                  }
               }

               // Rewind to before the first row so the second pass starts again at row 0;
               // otherwise the second loop would read nothing.
               cursor.moveToPosition(-1);
               // Loads every section, with its filters, for the collected ids in one or more
               // batched queries, filling the lists in place.
               SchoolDaoImpl.this.fetchSections(sectionsBySchool);
               // Sized to the row count since each row yields exactly one entry.
               schools = new ArrayList<>(cursor.getCount());

               while (cursor.moveToNext()) {
                  School school;
                  // A School is built only when at least one column is non-null; a row of all
                  // nulls yields a null school still paired with a section list.
                  if (cursor.isNull(idIndex) && cursor.isNull(nameIndex) && cursor.isNull(organizationAliasIndex)
                          && cursor.isNull(tokenIndex) && cursor.isNull(isCheckedIndex)
                          && cursor.isNull(isHomeFeedEnabledIndex) && cursor.isNull(isCombinedFeedEnabledIndex)
                          && cursor.isNull(appButtonTextIndex) && cursor.isNull(appButtonToggleNameIndex)) {
                     school = null;
                  } else {
                     long id = cursor.getLong(idIndex);
                     String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                     String organizationAlias = cursor.isNull(organizationAliasIndex) ? null : cursor.getString(organizationAliasIndex);
                     String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                     boolean isChecked = cursor.getInt(isCheckedIndex) != 0;
                     boolean isHomeFeedEnabled = cursor.getInt(isHomeFeedEnabledIndex) != 0;
                     boolean isCombinedFeedEnabled = cursor.getInt(isCombinedFeedEnabledIndex) != 0;
                     String appButtonText = cursor.isNull(appButtonTextIndex) ? null : cursor.getString(appButtonTextIndex);
                     String appButtonToggleName = cursor.isNull(appButtonToggleNameIndex) ? null : cursor.getString(appButtonToggleNameIndex);
                     school = new School(id, name, organizationAlias, token, isChecked, isHomeFeedEnabled,
                             isCombinedFeedEnabled, appButtonText, appButtonToggleName);
                  }

                  // Looks up the list filled by fetchSections; a school with no sections keeps the
                  // empty list made in the first pass.
                  ArrayList<SectionWithFilters> sections = sectionsBySchool.get(cursor.getLong(idIndex));
                  // Guard for an id absent from the map, so SchoolWithSections never receives a
                  // null list.
                  if (sections == null) {
                     sections = new ArrayList<>();
                  }

                  schools.add(new SchoolWithSections(school, sections));
               }
            } finally {
               // The cursor closes even if a column lookup or row read throws; the query itself
               // stays acquired for the flow's later runs.
               cursor.close();
            }

            return schools;
         }

         // Releases the shared query once the flow's callable is collected.
         @Override
         public void finalize() {
            query.release();
         }
      });
   }

   @Override
   public Object getSchools(Continuation<? super List<SchoolWithSections>> continuation) {
      // Acquired for this one call and released in the inner finally once the single read is done.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from schools", 0);
      CancellationSignal signal = new CancellationSignal();
      // The true flag plus the explicit transaction opened at the start of call() keep the
      // schools, sections and filters queries reading one consistent state.
      return CoroutinesRoom.execute(this.database, true, signal, new Callable() {
         @Override
         public Object call() {
            SchoolDaoImpl.this.database.beginTransaction();

            ArrayList<SchoolWithSections> schools;
            try {
               Cursor cursor = DBUtil.query(SchoolDaoImpl.this.database, query, true, null);
               try {
                  // These steps are the same as in observeSchools, except for where query.release()
                  // runs.
                  int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                  int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                  int organizationAliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "organization_alias");
                  int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
                  int isCheckedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_checked");
                  int isHomeFeedEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_home_feed_enabled");
                  int isCombinedFeedEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_combined_feed_enabled");
                  int appButtonTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_button_text");
                  int appButtonToggleNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_button_toggle_name");
                  LongSparseArray<ArrayList<SectionWithFilters>> sectionsBySchool = new LongSparseArray<>(10);

                  while (cursor.moveToNext()) {
                     long schoolId = cursor.getLong(idIndex);
                     if (sectionsBySchool.get(schoolId) == null) {
                        sectionsBySchool.put(schoolId, new ArrayList<>());
                     }
                  }

                  cursor.moveToPosition(-1);
                  SchoolDaoImpl.this.fetchSections(sectionsBySchool);
                  schools = new ArrayList<>(cursor.getCount());

                  while (cursor.moveToNext()) {
                     School school;
                     if (cursor.isNull(idIndex) && cursor.isNull(nameIndex) && cursor.isNull(organizationAliasIndex)
                             && cursor.isNull(tokenIndex) && cursor.isNull(isCheckedIndex)
                             && cursor.isNull(isHomeFeedEnabledIndex) && cursor.isNull(isCombinedFeedEnabledIndex)
                             && cursor.isNull(appButtonTextIndex) && cursor.isNull(appButtonToggleNameIndex)) {
                        school = null;
                     } else {
                        long id = cursor.getLong(idIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String organizationAlias = cursor.isNull(organizationAliasIndex) ? null : cursor.getString(organizationAliasIndex);
                        String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                        boolean isChecked = cursor.getInt(isCheckedIndex) != 0;
                        boolean isHomeFeedEnabled = cursor.getInt(isHomeFeedEnabledIndex) != 0;
                        boolean isCombinedFeedEnabled = cursor.getInt(isCombinedFeedEnabledIndex) != 0;
                        String appButtonText = cursor.isNull(appButtonTextIndex) ? null : cursor.getString(appButtonTextIndex);
                        String appButtonToggleName = cursor.isNull(appButtonToggleNameIndex) ? null : cursor.getString(appButtonToggleNameIndex);
                        school = new School(id, name, organizationAlias, token, isChecked, isHomeFeedEnabled,
                                isCombinedFeedEnabled, appButtonText, appButtonToggleName);
                     }

                     ArrayList<SectionWithFilters> sections = sectionsBySchool.get(cursor.getLong(idIndex));
                     if (sections == null) {
                        sections = new ArrayList<>();
                     }

                     schools.add(new SchoolWithSections(school, sections));
                  }

                  // Marked successful only after every row is built; a failure before this ends
                  // the transaction unsuccessfully, which changes no data since it only reads.
                  SchoolDaoImpl.this.database.setTransactionSuccessful();
               } finally {
                  cursor.close();
                  // query.release() runs after this single pass. observeSchools instead reuses one query
                  // for every call() of its callable and defers n() to finalize.
                  query.release();
               }
            } finally {
               // The outer finally ends the transaction after the cursor is closed and the query
               // released.
               SchoolDaoImpl.this.database.endTransaction();
            }

            return schools;
         }
      }, continuation);
   }

   @Override
   public Object insertGroupEntries(List<GroupEntry> entries, Continuation<? super List<Long>> continuation) {
      // Same pattern as insertGroupRecords, with the entries list and GroupSuspendCallFirst as the
      // transactional block.
      return RoomDatabaseKt.withTransaction(this.database, new GroupSuspendCallFirst(this, entries), continuation);
   }

   @Override
   public Object uncheckSchool(final long id, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            // The shared statement is acquired and bound before the transaction begins; the id
            // fills the single ? in the UPDATE.
            SupportSQLiteStatement statement = SchoolDaoImpl.this.uncheckSchoolStatement.acquire();
            statement.bindLong(1, id);
            SchoolDaoImpl.this.database.beginTransaction();

            try {
               statement.executeUpdateDelete();
               SchoolDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               SchoolDaoImpl.this.database.endTransaction();
               // Released after the transaction ends, on success or failure, so the statement goes
               // back for the next caller.
               SchoolDaoImpl.this.uncheckSchoolStatement.release(statement);
            }
         }
      }, continuation);
   }

   @Override
   public Object checkSchool(final long id, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            // Mirror of uncheckSchool with is_checked set to 1; calling it on an already checked
            // school rewrites the same value.
            SupportSQLiteStatement statement = SchoolDaoImpl.this.checkSchoolStatement.acquire();
            statement.bindLong(1, id);
            SchoolDaoImpl.this.database.beginTransaction();

            try {
               statement.executeUpdateDelete();
               SchoolDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               SchoolDaoImpl.this.database.endTransaction();
               SchoolDaoImpl.this.checkSchoolStatement.release(statement);
            }
         }
      }, continuation);
   }

   @Override
   public Object insertSchool(final School school, Continuation<? super Long> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            SchoolDaoImpl.this.database.beginTransaction();
            try {
               // With INSERT OR REPLACE, inserting a school that conflicts with an existing row
               // replaces that row; the returned value is the new row id.
               long id = SchoolDaoImpl.this.schoolInsertionAdapter.insertAndReturnId(school);
               SchoolDaoImpl.this.database.setTransactionSuccessful();
               return id;
            } finally {
               SchoolDaoImpl.this.database.endTransaction();
            }
         }
      }, continuation);
   }

   @Override
   public Object insertFilter(final Filter filter, Continuation<? super Long> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            SchoolDaoImpl.this.database.beginTransaction();
            try {
               // Same transaction pattern as insertSchool, for one filter row.
               long id = SchoolDaoImpl.this.filterInsertionAdapter.insertAndReturnId(filter);
               SchoolDaoImpl.this.database.setTransactionSuccessful();
               return id;
            } finally {
               SchoolDaoImpl.this.database.endTransaction();
            }
         }
      }, continuation);
   }

   @Override
   public Object deleteAllSchools(Continuation<? super Unit> continuation) {
      // The delete runs inside DeleteAllSchoolsCallable, which begins and ends its own transaction
      // and releases the shared statement.
      return CoroutinesRoom.execute(this.database, true, new DeleteAllSchoolsCallable(this), continuation);
   }

   // Fills each section's filter list; large key sets are queried in batches of 999.
   public final void fetchFilters(LongSparseArray<ArrayList<Filter>> filtersBySection) {
      // An empty map needs no query, which also avoids building an IN list with zero placeholders.
      if (filtersBySection.size() == 0) {
         return;
      }

      // Above 999 keys the map is split so no single query binds more than 999 parameters; for
      // 2,500 keys the recursive calls receive 999, 999 and 502 keys.
      if (filtersBySection.size() > 999) {
         LongSparseArray<ArrayList<Filter>> batch = new LongSparseArray<>(999);
         int size = filtersBySection.size();
         int index = 0;
         int batchSize = 0;
         while (index < size) {
            // Batch values are the same list objects as in the caller's map, so filling them in
            // the recursive call fills the caller's lists.
            batch.put(filtersBySection.keyAt(index), filtersBySection.valueAt(index));
            index++;
            if (++batchSize == 999) {
               this.fetchFilters(batch);
               // A fresh map per batch; each recursive call sees at most 999 keys and so takes the
               // direct query path below.
               batch = new LongSparseArray<>(999);
               batchSize = 0;
            }
         }

         // Flushes the final partial batch; when the key count is an exact multiple of 999,
         // batchSize is 0 here and nothing more runs.
         if (batchSize > 0) {
            this.fetchFilters(batch);
         }
         return;
      }

      StringBuilder builder = new StringBuilder();
      builder.append("SELECT `id`,`name`,`position`,`sectionId` FROM `filters` WHERE `sectionId` IN (");
      int count = filtersBySection.size();
      // Adds one ? per key, comma separated, before the closing parenthesis; count also tells
      // acquire how many arguments to expect, so with 3 keys the SQL ends in IN (?,?,?).
      StringUtil.appendPlaceholders(builder, count);
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), count);
      // Parameters are 1-based, so key i binds to position i + 1.
      int argIndex = 1;
      for (int i = 0; i < filtersBySection.size(); i++) {
         query.bindLong(argIndex, filtersBySection.keyAt(i));
         argIndex++;
      }

      Cursor cursor = DBUtil.query(this.database, query, false, null);

      try {
         int sectionIdIndex = CursorUtil.getColumnIndex(cursor, "sectionId");
         // With no sectionId column in the result, no row can be matched and every list stays
         // empty.
         if (sectionIdIndex == -1) {
            return;
         }

         while (cursor.moveToNext()) {
            // Rows are routed to their section's list by sectionId; the fields are read by fixed
            // positions 0 to 3, matching the SELECT column order.
            ArrayList<Filter> filters = filtersBySection.get(cursor.getLong(sectionIdIndex));
            if (filters != null) {
               long id = cursor.getLong(0);
               String name = cursor.isNull(1) ? null : cursor.getString(1);
               int position = cursor.getInt(2);
               long sectionId = cursor.getLong(3);
               filters.add(new Filter(id, name, position, sectionId));
            }
         }
      } finally {
         cursor.close();
      }
   }

   // Fills each school's section list together with the sections' filters; large key sets are queried in batches of 999.
   public final void fetchSections(LongSparseArray<ArrayList<SectionWithFilters>> sectionsBySchool) {
      // Zero school ids means no query, and the lists stay as given.
      if (sectionsBySchool.size() == 0) {
         return;
      }

      // Same 999-key batching as fetchFilters; each batch holds the caller's own lists, so results
      // land in the caller's map.
      if (sectionsBySchool.size() > 999) {
         LongSparseArray<ArrayList<SectionWithFilters>> batch = new LongSparseArray<>(999);
         int size = sectionsBySchool.size();
         int index = 0;
         int batchSize = 0;
         while (index < size) {
            batch.put(sectionsBySchool.keyAt(index), sectionsBySchool.valueAt(index));
            index++;
            if (++batchSize == 999) {
               this.fetchSections(batch);
               batch = new LongSparseArray<>(999);
               batchSize = 0;
            }
         }

         if (batchSize > 0) {
            this.fetchSections(batch);
         }
         return;
      }

      StringBuilder builder = new StringBuilder();
      builder.append("SELECT `id`,`name`,`iconName`,`links`,`type`,`features`,`schoolId`,`position` FROM `section` WHERE `schoolId` IN (");
      int count = sectionsBySchool.size();
      StringUtil.appendPlaceholders(builder, count);
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), count);
      // Binds one school id per placeholder, starting at position 1, as in fetchFilters.
      int argIndex = 1;
      for (int i = 0; i < sectionsBySchool.size(); i++) {
         query.bindLong(argIndex, sectionsBySchool.keyAt(i));
         argIndex++;
      }

      Cursor cursor = DBUtil.query(this.database, query, true, null);

      try {
         // Without a schoolId column no section can be assigned, so the method returns and every
         // list stays empty.
         int schoolIdIndex = CursorUtil.getColumnIndex(cursor, "schoolId");
         if (schoolIdIndex == -1) {
            return;
         }

         // Maps each section id, read from column 0, to the filter list fetchFilters will fill.
         LongSparseArray<ArrayList<Filter>> filtersBySection = new LongSparseArray<>(10);

         // First pass collects distinct section ids, so each section gets exactly one list.
         while (cursor.moveToNext()) {
            long sectionId = cursor.getLong(0);
            if (filtersBySection.get(sectionId) == null) {
               filtersBySection.put(sectionId, new ArrayList<>());
            }
         }

         // Rewind so the second pass starts at row 0 again after the id collection pass.
         cursor.moveToPosition(-1);
         // Loads all filters for these sections before any SectionWithFilters is built, since the
         // second pass attaches the lists directly.
         this.fetchFilters(filtersBySection);

         while (cursor.moveToNext()) {
            // Rows whose schoolId is not a requested key are skipped; matching rows append to that
            // school's list.
            ArrayList<SectionWithFilters> sections = sectionsBySchool.get(cursor.getLong(schoolIdIndex));
            if (sections != null) {
               Section section;
               // A Section is built only if some column is non-null; otherwise it is null but
               // still paired with its filter list.
               if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3) && cursor.isNull(4)
                       && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7)) {
                  section = null;
               } else {
                  long id = cursor.getLong(0);
                  String name = cursor.isNull(1) ? null : cursor.getString(1);
                  String iconName = cursor.isNull(2) ? null : cursor.getString(2);
                  String links = cursor.isNull(3) ? null : cursor.getString(3);
                  int type = cursor.getInt(4);
                  String features = cursor.isNull(5) ? null : cursor.getString(5);
                  long schoolId = cursor.getLong(6);
                  int position = cursor.getInt(7);
                  section = new Section(id, name, iconName, links, type, features, schoolId, position);
               }

               // Filters are looked up by column 0, the same section id used as the key in the
               // first pass.
               ArrayList<Filter> filters = filtersBySection.get(cursor.getLong(0));
               if (filters == null) {
                  filters = new ArrayList<>();
               }

               sections.add(new SectionWithFilters(section, filters));
            }
         }
      } finally {
         // Closed whether the method returns early, completes or throws.
         cursor.close();
      }
   }
}
