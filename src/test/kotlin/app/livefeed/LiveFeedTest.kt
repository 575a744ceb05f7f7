/*
 * Exercises the live feed view model against a BackendServer whose address is written into shared
 * preferences as "auth_url" before the application component is built, so the services the
 * component creates send their requests to that server. Each test builds a fresh component and
 * view model in setup and closes the server afterwards. The tests cover selecting an item by id,
 * the organization's chosen calendar and filter reaching the view model, paged loading with a
 * refresh, and retrying a failed load. Results arrive asynchronously, so assertions go through
 * await, which drains the main looper until a LiveData holds a value that meets a condition.
 */
package app.livefeed

import android.os.Looper
import androidx.lifecycle.LiveData
import app.di2.ApplicationComponent
import app.livefeed.ui.LiveFeedViewModel
import calendar.CalendarEvent
import com.branelor.stubs.BackendServer
import kotlinx.coroutines.runBlocking
import loader.LoadResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.SharedPreferencesManager

@RunWith(RobolectricTestRunner::class)
class LiveFeedTest {
    private lateinit var server: BackendServer
    private lateinit var component: ApplicationComponent
    private lateinit var viewModel: LiveFeedViewModel

    @Before
    fun start() {
        // Port 0 is passed, and the tests read the real address back through url() instead of
        // assuming one.
        server = BackendServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        // This runs before ApplicationComponent.of on the next line so the component is built
        // against this server's URL.
        SharedPreferencesManager(app).preferences.edit().putString("auth_url", server.url()).commit()
        component = ApplicationComponent.of(app)
        viewModel = component.viewModelFactory.create(LiveFeedViewModel::class.java)
    }

    @After
    fun stop() = server.close()

    /**
     * The empty observer makes the LiveData active, because transformed and mediator LiveData
     * compute nothing without one. The helper then makes up to 500 passes, each idling the main
     * looper and then sleeping 10 ms, so it waits about 5 seconds at most. It returns the first
     * non-null value that satisfies done, and otherwise throws with the last value seen. The
     * observer is never removed.
     */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        observeForever { }
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // Because repeat and let are inline, this return leaves await itself and not only the
            // lambda.
            value?.takeIf(done)?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value: $value")
    }

    @Test
    fun anItemIsSelectedByIdAndClearedByNullOrAnUnknownId() {
        // No items are set yet, so id 101 has nothing to match and the selection stays null.
        viewModel.selectItem(101)
        assertNull(viewModel.selectedItemLive.value)
        viewModel.items.value = listOf(CalendarEvent(101, "Spirit Week"), CalendarEvent(102, "Open House"))
        viewModel.selectItem(102)
        assertEquals("Open House", viewModel.selectedItemLive.value?.name)
        // Id 7 matches neither item, so the earlier selection is cleared rather than kept.
        viewModel.selectItem(7)
        assertNull(viewModel.selectedItemLive.value)
        viewModel.selectItem(101)
        viewModel.selectItem(null)
        assertNull(viewModel.selectedItemLive.value)
    }

    @Test
    fun theSelectedSectionReachesTheScreenOnceItHasAnId() {
        val organization = component.organizationRepository.get()
        runBlocking { organization.fetch() }
        organization.selectCalendar(10)
        organization.selectCalendarFilter(1001)
        // await { true } takes the first non-null value, and calendar 10 with filter 1001 is
        // expected to carry 3 events.
        assertEquals(3, viewModel.activeSchool.await { true }.events.size)
        assertEquals(10L, viewModel.activeOrganization.await { true }.id)
    }

    @Test
    fun theFeedLoadsPageByPageAndARefreshStartsOver() {
        // The first page holds 20 posts, newest first, so the server's 25 posts start at id 25 and
        // the image URL is the server URL plus the image path.
        val first = viewModel.feedPages.await { it.size == 20 }
        assertEquals(25L, first[0]!!.id)
        assertEquals(server.url() + "v1/images/250.png", first[0]!!.images[0].url)
        // Touching index 19, the last loaded item, prompts the next page, which adds the remaining
        // 5 posts down to id 1.
        first.loadAround(19)
        assertEquals(1L, viewModel.feedPages.await { it.size == 25 }[24]!!.id)

        // This inserts id 26 at the head of the server's list. refresh reloads from the start, so
        // the new first page begins with 26 and still holds 20 items.
        server.list("live_feed").add(0, mutableMapOf<String, Any>("id" to 26L, "text" to "New", "images" to emptyList<Any>()))
        viewModel.feedCoordinator.refresh()
        assertEquals(26L, viewModel.feedPages.await { it.size == 20 && it[0]!!.id == 26L }[0]!!.id)
        assertEquals(LoadResult.State.SUCCEEDED, viewModel.networkState.await { true }.state)
    }

    @Test
    fun aFailedPageIsLoadedAgainOnRetry() {
        // MutableMap.put returns the value it replaces, so posts keeps the original list while
        // "broken" is served.
        val posts = server.data.put("live_feed", "broken")
        // Observing feedPages is what starts the initial load, which then fails against the broken
        // data.
        viewModel.feedPages.observeForever { }
        assertEquals(LoadResult.State.FAILED, viewModel.networkState.await { it.state == LoadResult.State.FAILED }.state)
        assertEquals(LoadResult.State.FAILED, viewModel.feedCoordinator.refreshState.await { true }.state)
        server.data["live_feed"] = posts
        // The good list was restored on the previous line, so the retried load succeeds and fills
        // a full page of 20.
        viewModel.feedCoordinator.retry()
        assertEquals(20, viewModel.feedPages.await { it.size == 20 }.size)
        assertEquals(LoadResult.State.SUCCEEDED, viewModel.networkState.await { it.state == LoadResult.State.SUCCEEDED }.state)
    }
}
