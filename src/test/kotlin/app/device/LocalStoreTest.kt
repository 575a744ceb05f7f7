/*
 * Calls the DAOs of an in-memory BlackHatDb the way the app does: school bundles with sections and
 * filters, the device row, and notification groups. JUnit builds a new test instance for every
 * test, so each test gets its own empty database, closed afterwards. Flows are turned into
 * channels with produceIn and read one emission per change under a timeout; each channel is
 * cancelled at the end, or runBlocking would keep waiting for it.
 */
package app.device

import androidx.room.Room
import app.device.entity.NotificationGroupEntity
import com.branelor.db.BlackHatDb
import devicedata.DeviceEntity
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.Filter
import model.GroupEntry
import model.GroupRecord
import model.School
import model.Section
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The DAOs of BlackHatDb as the app calls them, on an in-memory database. */
@RunWith(RobolectricTestRunner::class)
class LocalStoreTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BlackHatDb::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Only the id and name vary; every flag is false and the remaining fields are null.
     */
    private fun school(id: Long) = School(id, "School $id", null, null, false, false, false, null, null)

    /**
     * One school with one section numbered id * 10 and filters numbered 1..filters; entry(1, 2)
     * gives section 10 with filters F1 and F2.
     */
    private fun entry(id: Long, filters: Int = 1) = GroupEntry(
        school(id),
        listOf(GroupRecord(Section(id * 10, "Section", "icon", null, 1, null, id, 0), (1..filters).map { Filter(it.toLong(), "F$it", it, id * 10) }))
    )

    @Test
    fun schoolBundlesAreStoredInOneTransactionAndReadBackNested() = runBlocking {
        val dao = db.schoolDao()
        // Returns the row ids of the inserted schools.
        assertEquals(listOf(1L, 2L), dao.insertGroupEntries(listOf(entry(1, 2), entry(2))))
        val schools = dao.getSchools()
        assertEquals(listOf(1L, 2L), schools.map { it.school!!.id })
        assertEquals(listOf(10L), schools[0].sections.map { it.section!!.id })
        assertEquals(listOf("F1", "F2"), schools[0].sections[0].filters.map { it.name })

        // a failing filter insert undoes the whole bundle
        db.openHelper.writableDatabase.execSQL("CREATE TRIGGER fail BEFORE INSERT ON filters WHEN NEW.id = 99 BEGIN SELECT RAISE(ABORT, 'no'); END")
        // Filter 99 fires the trigger, so this bundle fails partway through.
        val failing = GroupEntry(school(3), listOf(GroupRecord(Section(30, null, null, null, 0, null, 3, 0), listOf(Filter(99, null, 0, 30)))))
        assertTrue(runCatching { dao.insertGroupEntries(listOf(entry(4), failing)) }.isFailure)
        // School 4, inserted before the failing bundle in the same call, is gone too: the whole
        // call is rolled back.
        assertEquals(listOf(1L, 2L), dao.getSchools().map { it.school!!.id })

        dao.deleteAllSchools()
        assertEquals(emptyList<Any>(), dao.getSchools())
    }

    @Test
    fun checkingASchoolIsObserved() = runBlocking {
        val dao = db.schoolDao()
        dao.insertGroupEntries(listOf(entry(1)))
        // produceIn runs the flow in the runBlocking scope, which is why it is cancelled after the
        // checks.
        val observed = dao.observeSchools().produceIn(this)
        withTimeout(5000) {
            // The first emission is the current state; every check or uncheck after it brings a
            // new one.
            assertFalse(observed.receive().single().school!!.isChecked)
            dao.checkSchool(1)
            assertTrue(observed.receive().single().school!!.isChecked)
            dao.uncheckSchool(1)
            assertFalse(observed.receive().single().school!!.isChecked)
        }
        observed.cancel()
    }

    @Test
    fun relationsOfOverNineHundredNinetyNineKeysAreFetchedInBatches() = runBlocking {
        val dao = db.schoolDao()
        // 1200 schools exceed the 999 keys the test name refers to, so the nested sections and
        // filters are read in batches.
        dao.insertGroupEntries((1L..1200L).map { entry(it) })
        val schools = dao.getSchools()
        assertEquals(1200, schools.size)
        // Each school still gets exactly its own section and one filter.
        assertTrue(schools.all { it.sections.single().section!!.schoolId == it.school!!.id && it.sections.single().filters.size == 1 })
    }

    @Test
    fun deviceRowUpdatesBindTheirArgumentsInOrder() = runBlocking {
        val dao = db.deviceDao()
        dao.insert(DeviceEntity(1, 0, false, null, null, null, false))
        // The last argument is the row id; the values have to land in phoneUuid and sku in that
        // order.
        dao.updatePhoneAndSku("uuid-1", "sku-1", 1)
        dao.updateFcmToken("token-1", 1)
        var device = dao.getDevice()!!
        assertEquals(listOf("uuid-1", "sku-1", "token-1"), listOf(device.phoneUuid, device.sku, device.fcmToken))
        assertTrue(device.syncServer)

        dao.insert(DeviceEntity(1, 5, true, "other", "other", null, false)) // ignored: the row exists
        dao.updateDeviceIdAndNotifications(7L, true, 1)
        device = dao.getDevice()!!
        // Only deviceId and the notification flag change; the UUID, SKU and token survive the
        // ignored insert.
        assertEquals(DeviceEntity(1, 7, true, "uuid-1", "sku-1", "token-1", false), device)
        dao.updateDeviceIdAndNotifications(null, null, 1)
        // Nulls are stored as 0 and false rather than as nulls.
        assertEquals(0L to false, dao.getDevice()!!.let { it.deviceId to it.receiveNotifications })
    }

    @Test
    fun notificationGroupsAreInsertedCheckedObservedAndDeleted() = runBlocking {
        val dao = db.dataDao()
        assertEquals(listOf(1L, 2L), dao.insertAll(listOf(NotificationGroupEntity(1, "Sports", false, 9), NotificationGroupEntity(2, "Arts", false, 9))))
        // An insert on an existing id returns -1 and leaves the stored name "Sports".
        assertEquals(listOf(-1L), dao.insertAll(listOf(NotificationGroupEntity(1, "Renamed", true, 9))))
        assertEquals("Sports", dao.getById(1)!!.name)
        val observed = dao.observeAll().produceIn(this)
        withTimeout(5000) {
            assertEquals(listOf(false, false), observed.receive().map { it.isChecked })
            dao.checkById(2)
            assertEquals(listOf(false, true), observed.receive().map { it.isChecked })
            dao.uncheckById(2)
            assertEquals(listOf(false, false), observed.receive().map { it.isChecked })
        }
        observed.cancel()
        dao.deleteAll()
        assertEquals(emptyList<Any>(), dao.getAll())
        assertNull(dao.getById(1))
    }
}
