package app.device

import kotlinx.coroutines.flow.Flow
import model.Filter
import model.GroupEntry
import model.GroupRecord
import model.School
import model.SchoolWithSections
import model.Section

/**
 * The schools with their sections and the sections' filters (tables `schools`, `section`, `filters`);
 * SchoolDaoImpl implements it.
 */
interface GroupSuspendImpl {
    /** Stores the schools with their sections and filters in one transaction; gives the schools' row ids. */
    suspend fun insertGroupEntries(entries: List<GroupEntry>): List<Long>

    /** Stores the sections with their filters in one transaction; gives the sections' row ids. */
    suspend fun insertGroupRecords(records: List<GroupRecord>): List<Long>

    suspend fun insertSchool(school: School): Long

    suspend fun insertSection(section: Section): Long

    suspend fun insertFilter(filter: Filter): Long

    suspend fun getSchools(): List<SchoolWithSections>

    fun observeSchools(): Flow<List<SchoolWithSections>>

    suspend fun checkSchool(id: Long)

    suspend fun uncheckSchool(id: Long)

    suspend fun deleteAllSchools()

    /** The bodies of the bundle inserts, run inside the transaction SchoolDaoImpl opens. */
    object GroupSuspendCalls {
        @JvmStatic
        suspend fun insertSchoolBundles(owner: GroupSuspendImpl, entries: List<GroupEntry>): List<Long> =
            entries.map { entry -> owner.insertSchool(entry.school).also { insertSectionBundles(owner, entry.sections) } }

        @JvmStatic
        suspend fun insertSectionBundles(owner: GroupSuspendImpl, records: List<GroupRecord>): List<Long> =
            records.map { record -> owner.insertSection(record.section).also { record.filters.forEach { owner.insertFilter(it) } } }
    }
}
