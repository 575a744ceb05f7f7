/*
 * Tests the staff directory against the "staff" list that BackendServer serves. The tests read
 * that same list to build the ids they expect. pageAll builds a PagedList on the factory's data
 * source with executors that run on the calling thread. It keeps loading around the last item
 * until the size stops growing, which yields the whole sequence the source can page in. The paging
 * and search tests compare that sequence with the server list filtered by department or position.
 * A last test checks the detail view model's intents and the CALL_PHONE permission check.
 */
package app.materials

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.paging.PagedList
import app.di2.ApplicationComponent
import app.staff.StaffMemberFactory
import com.branelor.media.staff.ui.model.StaffMemberUI
import com.branelor.stubs.BackendServer
import mapper.StaffMemberMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permissions.PermissionsManager
import preferences.SharedPreferencesManager
import source.StaffApi
import source.StaffRepository
import staff.StaffViewModel
import java.util.concurrent.Executor

/** The staff directory's paging and search against the backend stand-in, and the detail sheet's intents. */
@RunWith(RobolectricTestRunner::class)
class StaffTest {
    private lateinit var server: BackendServer
    private lateinit var component: ApplicationComponent
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The getter reads the list each time, so it always refers to the server started in setup.
     */
    private val staff get() = server.list("staff")

    @Before
    fun start() {
        server = BackendServer.start(0)
        SharedPreferencesManager(app).preferences.edit().putString("auth_url", server.url()).commit()
        component = ApplicationComponent.of(app)
    }

    @After
    fun stop() = server.close()

    /** Every member the factory's source pages in, 5 a page, loading up to the end of the list. */
    private fun pageAll(factory: StaffMemberFactory): List<StaffMemberUI> {
        // Fetch and notify both run on the calling thread, so each load has finished before build
        // or loadAround returns.
        val direct = Executor { it.run() }
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val list = PagedList.Builder(factory.dataSourceFactory.create(), PagedList.Config.Builder().setPageSize(5)
            .setInitialLoadSizeHint(5).setEnablePlaceholders(false).build())
            .setFetchExecutor(direct).setNotifyExecutor(direct).build() as PagedList<StaffMemberUI>
        // Starting at -1 makes the loop run at least once. Each pass loads around the last index
        // and stops when the pass added nothing. With 45 members the sizes go 5, 10, …, 45, then
        // 45 again, which ends the loop.
        var size = -1
        while (size != list.size) {
            size = list.size
            list.loadAround(size - 1)
        }
        return list.toList()
    }

    @Test
    fun pagesInOrderToTheEnd() {
        val factory = StaffMemberFactory(StaffRepository(component.service(StaffApi::class.java)), StaffMemberMapper())
        assertEquals(staff.map { (it["id"] as Number).toLong() }, pageAll(factory).map { it.id })
        // The total count is read only after the main looper is idled, so anything posted to it
        // during paging has been delivered.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(45, factory.totalCount.value)
        // Filter 5003 is expected to give exactly the members whose department is "Arts".
        factory.setFilter(5003, null)
        assertEquals(staff.filter { it["department"] == "Arts" }.map { (it["id"] as Number).toLong() }, pageAll(factory).map { it.id })
    }

    @Test
    fun searchPagesFromEachStartIndex() {
        val factory = StaffMemberFactory(StaffRepository(component.service(StaffApi::class.java)), StaffMemberMapper())
        // The lowercase query is expected to match positions containing "Teacher", and more than
        // 10 matches means the results span at least three pages of 5.
        factory.setFilter(null, "teacher")
        val expected = staff.filter { (it["position"] as String).contains("Teacher") }.map { (it["id"] as Number).toLong() }
        assertTrue(expected.size > 10)
        assertEquals(expected, pageAll(factory).map { it.id })
        // With a department and a query together, both must hold: every result is in "Science" and
        // its position ends in "Teacher".
        factory.setFilter(5002, "teacher")
        assertTrue(pageAll(factory).all { it.department == "Science" && it.position!!.endsWith("Teacher") })
    }

    @Test
    fun detailActionsAreIntents() {
        val vm = component.viewModelFactory.create(StaffViewModel::class.java)
        vm.action.observeForever {}
        // The member is selected with only names set, and the loop below waits for the loaded
        // record, which has a phone.
        vm.select(StaffMemberUI(1, null, "Ana", "Adams", null, null, null, null, null, null, null))
        val end = System.currentTimeMillis() + 5000
        while (vm.member.value?.phone == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // call builds an ACTION_CALL intent whose data is a tel: URI of the loaded phone number.
        vm.call()
        assertEquals(Intent.ACTION_CALL to "tel:555-0101", vm.action.value!!.action to vm.action.value!!.data.toString())
        vm.openLink()
        assertEquals(Intent.ACTION_VIEW to "https://newhope.example/staff/1", vm.action.value!!.action to vm.action.value!!.getStringExtra("url"))
        vm.email("When is the meeting?")
        assertEquals("mailto:ana.adams@newhope.example", vm.action.value!!.data.toString())
        assertEquals("When is the meeting?", vm.action.value!!.getStringExtra(Intent.EXTRA_TEXT))
        // Java's default-mask form clears the action
        StaffViewModel.clearAction(vm, vm.action.value, 1)
        assertNull(vm.action.value)
        // the call needs CALL_PHONE
        val permissions = PermissionsManager()
        // Robolectric denies the permission until the test grants it through the application's
        // shadow.
        assertFalse(permissions.hasPermission(app, Manifest.permission.CALL_PHONE))
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        assertTrue(permissions.hasPermission(app, Manifest.permission.CALL_PHONE))
    }
}
