/*
 * Covers the documents and notifications features against a BackendServer. The app is signed in
 * with a token the server issues for "t1". Before each test the organization is fetched, and
 * calendar 10 and calendar filter 1008 are selected, so every test sees the same section. settled
 * waits for a LiveData to reach a chosen state. documents builds an ItemsViewModel and attaches a
 * documents source to its items. The tests go through creating folders and links, a refused
 * creation, the detail view's refresh, download and delete, a full screen-by-screen deletion
 * through RunningApp, and filtering notifications by checked group.
 */
package app.materials

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import app.RunningApp
import app.di2.ApplicationComponent
import app.download.DownloadState
import app.filters.SourceObserver
import app.ui.dialogs.ConfirmationDialog
import b0.DocumentsMapper
import com.branelor.materials.documents.provider.domain.DocumentsFile
import com.branelor.app.home.ui.HomeFragment
import com.branelor.materials.documents.ui.DocumentsDetailFragment
import com.branelor.materials.documents.ui.DocumentsDetailViewModel
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.media.notifications.ui.NotificationsViewModel
import com.branelor.newhope.R
import com.branelor.stubs.BackendServer
import common.Resource
import kotlinx.coroutines.runBlocking
import l8.ListItem
import m8.DocumentsSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import p8.ItemsViewModel
import preferences.SharedPreferencesManager
import results.Result
import ui.NavigationEvent

/** Documents and notifications against the backend stand-in, in the high school's sections. */
@RunWith(RobolectricTestRunner::class)
class MaterialsTest {
    private lateinit var server: BackendServer
    private lateinit var component: ApplicationComponent
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = BackendServer.start(0)
        SharedPreferencesManager(app).preferences.edit()
            .putString("auth_url", server.url()).putString("auth_token", server.issueToken("t1")).commit()
        component = ApplicationComponent.of(app)
        // runBlocking makes the fetch finish before selectCalendar and selectCalendarFilter run on
        // the following lines.
        runBlocking { component.organizationRepository.get().fetch() }
        component.organizationRepository.get().selectCalendar(10)
        component.organizationRepository.get().selectCalendarFilter(1008)
    }

    @After
    fun stop() = server.close()

    /**
     * By default this waits for a non-null value that is not Resource.Loading. It polls for up to
     * 5 seconds, idling the main looper and sleeping 10 ms each round. It returns whatever value
     * holds at the end even if the condition was never met, so the caller's assertion reports the
     * failure. The empty observer keeps the LiveData active.
     */
    private fun <T> LiveData<T>.settled(done: (T?) -> Boolean = { it != null && it !is Resource.Loading<*> }): T? {
        observeForever {}
        val end = System.currentTimeMillis() + 5000
        while (!done(value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value
    }

    /** The documents view model with the section's folder loaded the way EventObserver type 5 loads it. */
    private fun documents(): ItemsViewModel = component.viewModelFactory.create(ItemsViewModel::class.java).also { vm ->
        vm.section.settled()
        // The source's Flow becomes LiveData, DocumentsMapper maps it, and the result feeds items
        // through a SourceObserver given 7.
        vm.items.addSource(Transformations.map(DocumentsSource(vm.repository).flow.asLiveData(), DocumentsMapper), SourceObserver(vm, 7))
        vm.items.settled()
    }

    @Test
    fun folderItemsAndCreatedItems() {
        val vm = documents()
        assertEquals("New Hope High School", vm.currentEvent.value!!.name)
        assertEquals(listOf("Handbooks", "Bell schedule.pdf", "Supply list.txt", "District website"), vm.items.value!!.map { it.title })

        // a folder shows as the placeholder until the server's item comes back
        vm.createItem("  Homework ")
        assertEquals(ListItem(ListItem.PLACEHOLDER_ID, "Homework"), vm.currentItems().last())
        val created = (vm.createResult.settled() as Result.Success).data
        assertEquals(6L, created.id)
        assertEquals(DocumentsFile.FOLDER, created.file!!.type)
        // a web address becomes a link, added once the server has it
        vm.createItem("https://newhope.example/lunch")
        val link = (vm.linkResult.settled() as Resource.Success).data
        assertEquals(DocumentsFile.LINK to "https://newhope.example/lunch", link.file!!.type to link.file!!.url)
        // Both creations are stored on the server in the order they were made, as its last two
        // items.
        assertEquals(listOf("Homework", "https://newhope.example/lunch"), runBlocking { vm.repository.items() }.takeLast(2).map { it.name })
    }

    @Test
    fun refusedFolderDropsItsPlaceholder() {
        // The token is removed before the view model is created, so the server refuses the
        // creation.
        SharedPreferencesManager(app).preferences.edit().remove("auth_token").commit()
        val vm = documents()
        vm.createItem("Homework")
        vm.error.settled()
        // After the error the list is back to the four server items. No placeholder is left, and
        // createResult is never set.
        assertEquals(4, vm.items.value!!.size)
        assertTrue(vm.items.value!!.none { it.id == ListItem.PLACEHOLDER_ID })
        assertTrue(vm.createResult.value == null)
    }

    @Test
    fun detailRefreshesDownloadsAndDeletes() {
        val vm = component.viewModelFactory.create(DocumentsDetailViewModel::class.java)
        // setFile shows the given file at once in data, and result then carries the server's copy
        // with its URL.
        vm.setFile(DocumentsFile(2, "Bell schedule.pdf"))
        assertEquals("Bell schedule.pdf", vm.data.value!!.file.name)
        assertEquals("https://newhope.example/docs/bell-schedule.pdf", (vm.result.settled() as Resource.Success).data.file.url)
        vm.download()
        // The wait ends as soon as downloadState leaves LOADING, whatever state it reaches, so a
        // failed download also ends the wait.
        assertEquals(DownloadState.DOWNLOADED, vm.downloadState.settled { it != DownloadState.LOADING })
        assertTrue(vm.downloaded.value!!.readText().startsWith("Period 1"))
        vm.delete()
        // Deleting emits a back navigation event, which peekContent reads here.
        assertTrue(vm.navigation.settled()!!.peekContent() is NavigationEvent.ActionBack)
        // The repository no longer lists id 2 once the delete has gone through.
        assertFalse(runBlocking { component.documentsRepository.get().items() }.any { it.id == 2L })
    }

    @Test
    fun aDocumentDeletedOnItsDetailIsGoneFromTheFolderBackOnIt() = RunningApp().use { running ->
        running.awaitScreen<HomeFragment>()
        running.openSection("Documents")
        val folder = running.awaitScreen<DocumentsFragment>()
        running.waitUntil { RunningApp.findText(folder.requireView(), "Supply list.txt") != null }
        running.click(folder.requireView(), "Supply list.txt")
        val detail = running.awaitScreen<DocumentsDetailFragment>()
        // The overflow action opens a dialog list. Clicking its item at index 1 leads to the
        // confirmation dialog found below.
        detail.binding.toolbar.menu.performIdentifierAction(R.id.menu_more, 0)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.performItemClick(null, 1, 1)
        // The confirmation dialog is added asynchronously, so the test waits for its tag before
        // clicking confirm.
        running.waitUntil { detail.childFragmentManager.findFragmentByTag(ConfirmationDialog.TAG) != null }
        (detail.childFragmentManager.findFragmentByTag(ConfirmationDialog.TAG) as ConfirmationDialog).confirmButton.performClick()
        val back = running.awaitScreen<DocumentsFragment>()
        // Back on the folder, the list reloads without the deleted "Supply list.txt" and keeps the
        // other three in order.
        running.waitUntil { back.documentsViewModel.items.value.orEmpty().map { it.title } == listOf("Handbooks", "Bell schedule.pdf", "District website") }
    }

    @Test
    fun notificationsOfTheCheckedGroups() {
        val vm = component.viewModelFactory.create(NotificationsViewModel::class.java)
        vm.load()
        // With no group checked, all 5 notifications are listed.
        assertEquals(5, vm.items.settled()!!.size)
        val groups = vm.groups.settled { it?.size == 3 }!!
        assertTrue(groups.none { it.isChecked })
        // Checking "Sports", group id 3, narrows the list to that group's 2 notifications.
        vm.toggle(groups.first { it.name == "Sports" })
        assertEquals(listOf(3L), vm.groups.settled { it.orEmpty().any { g -> g.isChecked } }!!.filter { it.isChecked }.map { it.id })
        assertEquals(2, vm.items.settled { it?.size == 2 }!!.size)
        assertEquals("The football game moved to 6 pm", vm.items.value!!.first().title)
        // loading the groups again keeps their checks
        val again = component.viewModelFactory.create(NotificationsViewModel::class.java).apply { load() }
        // A fresh view model also shows 2 items, so the checked group is kept outside any single
        // view model instance.
        assertEquals(2, again.items.settled()!!.size)
    }
}
