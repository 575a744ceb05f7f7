package app.device;

import android.database.Cursor;
import android.os.CancellationSignal;

import h1.d0_2;
import h1.g0_2;
import h1.i0_2;
import h1.l0_2;
import h1.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mm.k_2;
import model.Filter;
import model.GroupEntry;
import model.GroupRecord;
import model.School;
import model.SchoolWithSections;
import model.Section;
import model.SectionWithFilters;

/**
 * Reads and writes the schools, section and filters tables. A school's id matches
 * section.schoolId, and a section's id matches filters.sectionId.
 */
public final class SchoolDaoImpl implements GroupSuspendKt {
   public final d0_2 database;
   public final l_2 schoolInsertionAdapter;
   public final l_2 sectionInsertionAdapter;
   public final l_2 filterInsertionAdapter;
   public final l0_2 checkSchoolStatement;
   public final l0_2 uncheckSchoolStatement;
   public final l0_2 deleteAllSchoolsStatement;

   public SchoolDaoImpl(d0_2 database) {
      this.database = database;
      this.schoolInsertionAdapter = new l_2(database) {
         @Override
         public String c() {
            // INSERT OR REPLACE means a row that collides on a primary or unique key replaces the
            // stored row instead of failing. Placeholders 1 to 9 follow this column order, and e()
            // binds by those numbers.
            return "INSERT OR REPLACE INTO `schools` (`id`,`name`,`organization_alias`,`token`,`is_checked`,`is_home_feed_enabled`,`is_combined_feed_enabled`,`app_button_text`,`app_button_toggle_name`) VALUES (?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void e(m1.f_2 statement, Object entity) {
            // A nullable string goes through K when it is null and through w otherwise, always at
            // the position its column holds in the INSERT list.
            School school = (School) entity;
            statement.n0(1, school.id);
            String name = school.name;
            if (name == null) {
               statement.K(2);
            } else {
               statement.w(2, name);
            }

            String organizationAlias = school.organizationAlias;
            if (organizationAlias == null) {
               statement.K(3);
            } else {
               statement.w(3, organizationAlias);
            }

            String token = school.token;
            if (token == null) {
               statement.K(4);
            } else {
               statement.w(4, token);
            }

            // Booleans are written as 1 or 0. The readers turn them back with != 0, so any nonzero
            // stored value reads as true.
            statement.n0(5, school.isChecked ? 1L : 0L);
            statement.n0(6, school.isHomeFeedEnabled ? 1L : 0L);
            statement.n0(7, school.isCombinedFeedEnabled ? 1L : 0L);
            String appButtonText = school.appButtonText;
            if (appButtonText == null) {
               statement.K(8);
            } else {
               statement.w(8, appButtonText);
            }

            String appButtonToggleName = school.appButtonToggleName;
            if (appButtonToggleName == null) {
               statement.K(9);
            } else {
               statement.w(9, appButtonToggleName);
            }
         }
      };
      this.sectionInsertionAdapter = new l_2(database) {
         @Override
         public String c() {
            // e() binds by position, so adding or reordering a column here means renumbering every
            // bind below.
            return "INSERT OR REPLACE INTO `section` (`id`,`name`,`iconName`,`links`,`type`,`features`,`schoolId`,`position`) VALUES (?,?,?,?,?,?,?,?)";
         }

         @Override
         public void e(m1.f_2 statement, Object entity) {
            Section section = (Section) entity;
            statement.n0(1, section.id);
            String name = section.name;
            if (name == null) {
               statement.K(2);
            } else {
               statement.w(2, name);
            }

            String iconName = section.iconName;
            if (iconName == null) {
               statement.K(3);
            } else {
               statement.w(3, iconName);
            }

            String links = section.links;
            if (links == null) {
               statement.K(4);
            } else {
               statement.w(4, links);
            }

            statement.n0(5, section.type);
            String features = section.features;
            if (features == null) {
               statement.K(6);
            } else {
               statement.w(6, features);
            }

            statement.n0(7, section.schoolId);
            statement.n0(8, section.position);
         }
      };
      this.filterInsertionAdapter = new l_2(database) {
         @Override
         public String c() {
            // Positions 1 to 4 must stay in step with the binds in e() below.
            return "INSERT OR REPLACE INTO `filters` (`id`,`name`,`position`,`sectionId`) VALUES (?,?,?,?)";
         }

         @Override
         public void e(m1.f_2 statement, Object entity) {
            Filter filter = (Filter) entity;
            statement.n0(1, filter.id);
            String name = filter.name;
            if (name == null) {
               statement.K(2);
            } else {
               statement.w(2, name);
            }

            statement.n0(3, filter.position);
            statement.n0(4, filter.sectionId);
         }
      };
      this.checkSchoolStatement = new l0_2(database) {
         @Override
         public String c() {
            return "UPDATE schools SET is_checked = 1 WHERE id = ?";
         }
      };
      this.uncheckSchoolStatement = new l0_2(database) {
         @Override
         public String c() {
            return "UPDATE schools SET is_checked = 0 WHERE id = ?";
         }
      };
      this.deleteAllSchoolsStatement = new l0_2(database) {
         @Override
         public String c() {
            // There is no WHERE clause, so every row in schools is removed.
            return "DELETE FROM schools";
         }
      };
   }

   @Override
   public Object insertGroupRecords(List<GroupRecord> records, qm.d_2<? super List<Long>> continuation) {
      return g0_2.b(this.database, new GroupSuspendCallSecond(this, records), continuation);
   }

   @Override
   public Object insertSection(final Section section, qm.d_2<? super Long> continuation) {
      return h1.i_2.h(this.database, true, new Callable() {
         @Override
         public Object call() {
            SchoolDaoImpl.this.database.a();
            SchoolDaoImpl.this.database.i();
            try {
               // n() is reached only if the insert returns. j() sits in finally and runs either
               // way, so a throwing insert leaves n() uncalled.
               long id = SchoolDaoImpl.this.sectionInsertionAdapter.i(section);
               SchoolDaoImpl.this.database.n();
               return id;
            } finally {
               SchoolDaoImpl.this.database.j();
            }
         }
      }, continuation);
   }

   @Override
   public pp.c_2<List<SchoolWithSections>> observeSchools() {
      final i0_2 query = i0_2.g("select * from schools", 0);
      // The table array must name every table the callable reads: schools here, section in
      // fetchSections and filters in fetchFilters.
      return h1.i_2.e(this.database, false, new String[]{"filters", "section", "schools"}, new Callable() {
         @Override
         public Object call() {
            Cursor cursor = k1.c_2.b(SchoolDaoImpl.this.database, query, true, null);
            ArrayList<SchoolWithSections> schools;
            try {
               int idIndex = k1.b_2.b(cursor, "id");
               int nameIndex = k1.b_2.b(cursor, "name");
               int organizationAliasIndex = k1.b_2.b(cursor, "organization_alias");
               int tokenIndex = k1.b_2.b(cursor, "token");
               int isCheckedIndex = k1.b_2.b(cursor, "is_checked");
               int isHomeFeedEnabledIndex = k1.b_2.b(cursor, "is_home_feed_enabled");
               int isCombinedFeedEnabledIndex = k1.b_2.b(cursor, "is_combined_feed_enabled");
               int appButtonTextIndex = k1.b_2.b(cursor, "app_button_text");
               int appButtonToggleNameIndex = k1.b_2.b(cursor, "app_button_toggle_name");
               // The first pass stores each distinct school id once, each with an empty list.
               // fetchSections can then fill all of them with one query per batch.
               p.d_2<ArrayList<SectionWithFilters>> sectionsBySchool = new p.d_2<>(10);

               while (cursor.moveToNext()) {
                  long schoolId = cursor.getLong(idIndex);
                  if (sectionsBySchool.f(schoolId) == null) {
                     sectionsBySchool.k(schoolId, new ArrayList<>());
                  }
               }

               // Rewinds to before the first row. Without this, the second loop would begin past
               // the end and return no schools.
               cursor.moveToPosition(-1);
               SchoolDaoImpl.this.fetchSections(sectionsBySchool);
               // Every row adds exactly one entry, so the row count is the final size.
               schools = new ArrayList<>(cursor.getCount());

               while (cursor.moveToNext()) {
                  School school;
                  // The School is null only when all nine columns are null. Any non-null column
                  // yields an object.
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

                  // Sections are looked up by the row's id again. A miss falls back to an empty
                  // list, so no entry carries a null list.
                  ArrayList<SectionWithFilters> sections = sectionsBySchool.f(cursor.getLong(idIndex));
                  if (sections == null) {
                     sections = new ArrayList<>();
                  }

                  schools.add(new SchoolWithSections(school, sections));
               }
            } finally {
               cursor.close();
            }

            return schools;
         }

         // Releases the shared query once the flow's callable is collected.
         @Override
         public void finalize() {
            query.n();
         }
      });
   }

   @Override
   public Object getSchools(qm.d_2<? super List<SchoolWithSections>> continuation) {
      final i0_2 query = i0_2.g("select * from schools", 0);
      CancellationSignal signal = new CancellationSignal();
      return h1.i_2.g(this.database, true, signal, new Callable() {
         @Override
         public Object call() {
            SchoolDaoImpl.this.database.a();
            // The whole read runs between i() and j(). n() is reached only after every row has
            // been built.
            SchoolDaoImpl.this.database.i();

            ArrayList<SchoolWithSections> schools;
            try {
               Cursor cursor = k1.c_2.b(SchoolDaoImpl.this.database, query, true, null);
               try {
                  // These steps are the same as in observeSchools, except for where query.n()
                  // runs.
                  int idIndex = k1.b_2.b(cursor, "id");
                  int nameIndex = k1.b_2.b(cursor, "name");
                  int organizationAliasIndex = k1.b_2.b(cursor, "organization_alias");
                  int tokenIndex = k1.b_2.b(cursor, "token");
                  int isCheckedIndex = k1.b_2.b(cursor, "is_checked");
                  int isHomeFeedEnabledIndex = k1.b_2.b(cursor, "is_home_feed_enabled");
                  int isCombinedFeedEnabledIndex = k1.b_2.b(cursor, "is_combined_feed_enabled");
                  int appButtonTextIndex = k1.b_2.b(cursor, "app_button_text");
                  int appButtonToggleNameIndex = k1.b_2.b(cursor, "app_button_toggle_name");
                  p.d_2<ArrayList<SectionWithFilters>> sectionsBySchool = new p.d_2<>(10);

                  while (cursor.moveToNext()) {
                     long schoolId = cursor.getLong(idIndex);
                     if (sectionsBySchool.f(schoolId) == null) {
                        sectionsBySchool.k(schoolId, new ArrayList<>());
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

                     ArrayList<SectionWithFilters> sections = sectionsBySchool.f(cursor.getLong(idIndex));
                     if (sections == null) {
                        sections = new ArrayList<>();
                     }

                     schools.add(new SchoolWithSections(school, sections));
                  }

                  SchoolDaoImpl.this.database.n();
               } finally {
                  cursor.close();
                  // query.n() runs after this single pass. observeSchools instead reuses one query
                  // for every call() of its callable and defers n() to finalize.
                  query.n();
               }
            } finally {
               SchoolDaoImpl.this.database.j();
            }

            return schools;
         }
      }, continuation);
   }

   @Override
   public Object insertGroupEntries(List<GroupEntry> entries, qm.d_2<? super List<Long>> continuation) {
      return g0_2.b(this.database, new GroupSuspendCallFirst(this, entries), continuation);
   }

   @Override
   public Object uncheckSchool(final long id, qm.d_2<? super k_2> continuation) {
      return h1.i_2.h(this.database, true, new Callable() {
         @Override
         public Object call() {
            // The id is bound before a() and i(). The finally block runs j() first, then the
            // identity check against c_4.
            m1.f_2 statement = SchoolDaoImpl.this.uncheckSchoolStatement.a();
            statement.n0(1, id);
            SchoolDaoImpl.this.database.a();
            SchoolDaoImpl.this.database.i();

            try {
               statement.E();
               SchoolDaoImpl.this.database.n();
               return k_2.a;
            } finally {
               SchoolDaoImpl.this.database.j();
               l0_2 uncheckStatement = SchoolDaoImpl.this.uncheckSchoolStatement;
               if (statement == uncheckStatement.c_4) {
                  uncheckStatement.a.set(false);
               }
            }
         }
      }, continuation);
   }

   @Override
   public Object checkSchool(final long id, qm.d_2<? super k_2> continuation) {
      return h1.i_2.h(this.database, true, new Callable() {
         @Override
         public Object call() {
            // This follows the same order as uncheckSchool. Only the SQL value written to
            // is_checked differs.
            m1.f_2 statement = SchoolDaoImpl.this.checkSchoolStatement.a();
            statement.n0(1, id);
            SchoolDaoImpl.this.database.a();
            SchoolDaoImpl.this.database.i();

            try {
               statement.E();
               SchoolDaoImpl.this.database.n();
               return k_2.a;
            } finally {
               SchoolDaoImpl.this.database.j();
               l0_2 checkStatement = SchoolDaoImpl.this.checkSchoolStatement;
               if (statement == checkStatement.c_4) {
                  checkStatement.a.set(false);
               }
            }
         }
      }, continuation);
   }

   @Override
   public Object insertSchool(final School school, qm.d_2<? super Long> continuation) {
      return h1.i_2.h(this.database, true, new Callable() {
         @Override
         public Object call() {
            SchoolDaoImpl.this.database.a();
            SchoolDaoImpl.this.database.i();
            try {
               long id = SchoolDaoImpl.this.schoolInsertionAdapter.i(school);
               SchoolDaoImpl.this.database.n();
               return id;
            } finally {
               SchoolDaoImpl.this.database.j();
            }
         }
      }, continuation);
   }

   @Override
   public Object insertFilter(final Filter filter, qm.d_2<? super Long> continuation) {
      return h1.i_2.h(this.database, true, new Callable() {
         @Override
         public Object call() {
            SchoolDaoImpl.this.database.a();
            SchoolDaoImpl.this.database.i();
            try {
               long id = SchoolDaoImpl.this.filterInsertionAdapter.i(filter);
               SchoolDaoImpl.this.database.n();
               return id;
            } finally {
               SchoolDaoImpl.this.database.j();
            }
         }
      }, continuation);
   }

   // Fills each section's filter list; large key sets are queried in batches of 999.
   public final void fetchFilters(p.d_2<ArrayList<Filter>> filtersBySection) {
      // An empty map returns before any SQL is built, so an empty IN () list never reaches the
      // database.
      if (filtersBySection.l() == 0) {
         return;
      }

      // Keys are split into batches of at most 999, matching SQLite's long-standing default limit
      // on bound parameters. Each batch goes through a recursive call that takes the direct path.
      // Example: 2500 keys give batches of 999, 999 and 502.
      if (filtersBySection.l() > 999) {
         p.d_2<ArrayList<Filter>> batch = new p.d_2<>(999);
         int size = filtersBySection.l();
         int index = 0;
         int batchSize = 0;
         while (index < size) {
            batch.k(filtersBySection.j(index), filtersBySection.m(index));
            index++;
            if (++batchSize == 999) {
               this.fetchFilters(batch);
               batch = new p.d_2<>(999);
               batchSize = 0;
            }
         }

         if (batchSize > 0) {
            this.fetchFilters(batch);
         }
         return;
      }

      StringBuilder builder = new StringBuilder();
      builder.append("SELECT `id`,`name`,`position`,`sectionId` FROM `filters` WHERE `sectionId` IN (");
      int count = filtersBySection.l();
      c.c_2.d(builder, count);
      // The query is created with count arguments. The loop binds one key per position, 1 through
      // count, in key order.
      i0_2 query = i0_2.g(builder.append(")").toString(), count);
      int argIndex = 1;
      for (int i = 0; i < filtersBySection.l(); i++) {
         query.n0(argIndex, filtersBySection.j(i));
         argIndex++;
      }

      Cursor cursor = k1.c_2.b(this.database, query, false, null);

      try {
         // When a returns -1, the method returns without reading a row, and every list stays as it
         // was.
         int sectionIdIndex = k1.b_2.a(cursor, "sectionId");
         if (sectionIdIndex == -1) {
            return;
         }

         while (cursor.moveToNext()) {
            // Rows whose sectionId is not a key are skipped. Matches are appended, so a list keeps
            // any earlier contents.
            ArrayList<Filter> filters = filtersBySection.f(cursor.getLong(sectionIdIndex));
            if (filters != null) {
               // Columns are read by position 0 to 3, tied to the SELECT order above. Reordering
               // that SELECT would misread them.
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
   public final void fetchSections(p.d_2<ArrayList<SectionWithFilters>> sectionsBySchool) {
      // An empty map returns before any SQL is built, so no empty IN () list is produced.
      if (sectionsBySchool.l() == 0) {
         return;
      }

      // Batching works as in fetchFilters: at most 999 keys per recursive call. Example: 1000
      // schools give batches of 999 and 1.
      if (sectionsBySchool.l() > 999) {
         p.d_2<ArrayList<SectionWithFilters>> batch = new p.d_2<>(999);
         int size = sectionsBySchool.l();
         int index = 0;
         int batchSize = 0;
         while (index < size) {
            batch.k(sectionsBySchool.j(index), sectionsBySchool.m(index));
            index++;
            if (++batchSize == 999) {
               this.fetchSections(batch);
               batch = new p.d_2<>(999);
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
      int count = sectionsBySchool.l();
      c.c_2.d(builder, count);
      // The query is created with count arguments, bound 1 through count from the map's keys in
      // order.
      i0_2 query = i0_2.g(builder.append(")").toString(), count);
      int argIndex = 1;
      for (int i = 0; i < sectionsBySchool.l(); i++) {
         query.n0(argIndex, sectionsBySchool.j(i));
         argIndex++;
      }

      Cursor cursor = k1.c_2.b(this.database, query, true, null);

      try {
         // When a returns -1, no section is added and the school lists stay empty.
         int schoolIdIndex = k1.b_2.a(cursor, "schoolId");
         if (schoolIdIndex == -1) {
            return;
         }

         p.d_2<ArrayList<Filter>> filtersBySection = new p.d_2<>(10);

         // The first pass collects each distinct section id from column 0, so fetchFilters can
         // cover all sections at once.
         while (cursor.moveToNext()) {
            long sectionId = cursor.getLong(0);
            if (filtersBySection.f(sectionId) == null) {
               filtersBySection.k(sectionId, new ArrayList<>());
            }
         }

         // Rewinds so the second pass starts at the first row again instead of past the end.
         cursor.moveToPosition(-1);
         // Filters are fetched before the second pass, so each SectionWithFilters is built around
         // an already filled list.
         this.fetchFilters(filtersBySection);

         while (cursor.moveToNext()) {
            // Rows whose schoolId is not a key in the map are skipped.
            ArrayList<SectionWithFilters> sections = sectionsBySchool.f(cursor.getLong(schoolIdIndex));
            if (sections != null) {
               Section section;
               // The Section is null only when all eight columns are null. Columns are read by
               // position and tied to the SELECT order.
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

               // A section with no filter rows gets an empty list rather than null.
               ArrayList<Filter> filters = filtersBySection.f(cursor.getLong(0));
               if (filters == null) {
                  filters = new ArrayList<>();
               }

               sections.add(new SectionWithFilters(section, filters));
            }
         }
      } finally {
         cursor.close();
      }
   }
}
