/*
 * Checks the combined feed view model and the filter view model, which share one FeedFilterState,
 * against a fresh BackendServer. The section and filter ids live in that state; setting them and
 * calling refresh reloads the feed. Choosing or clearing a filter in CombinedFilterViewModel
 * writes the same state. The feed reports a Result LiveData but keeps its items in feedItems, so
 * tests wait on the result and then read the list.
 */
package home

import android.os.Looper
import androidx.lifecycle.LiveData
import app.di2.ApplicationComponent
import app.observers2.CombinedFilterViewModel
import com.branelor.app.home.combined.ui.CombinedFeedViewModel
import com.branelor.stubs.BackendServer
import kotlinx.coroutines.runBlocking
import models.IdName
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
import results.Result

@RunWith(RobolectricTestRunner::class)
class CombinedFeedTest {
    private lateinit var server: BackendServer
    private lateinit var component: ApplicationComponent
    private lateinit var state: FeedFilterState
    private lateinit var feed: CombinedFeedViewModel
    private lateinit var filters: CombinedFilterViewModel

    @Before
    fun start() {
        server = BackendServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        // Only the server URL is stored, with no token, so these tests run without a signed-in
        // user.
        SharedPreferencesManager(app).preferences.edit().putString("auth_url", server.url()).commit()
        component = ApplicationComponent.of(app)
        state = component.feedFilterState.get()
        feed = component.viewModelFactory.create(CombinedFeedViewModel::class.java)
        filters = component.viewModelFactory.create(CombinedFilterViewModel::class.java)
    }

    @After
    fun stop() = server.close()

    /**
     * Keeps the LiveData observed and polls up to 500 times, idling the looper and sleeping 10 ms
     * each time. It returns the first value done accepts and throws with the last value otherwise.
     */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        observeForever { }
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.takeIf(done)?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value: $value")
    }

    /**
     * Waits until feedResult is Success and feedItems passes done, then returns feedItems itself.
     */
    private fun awaitFeed(done: (List<feedmodels.CombinedFeed>) -> Boolean) =
        feed.feedResult.await { it is Result.Success && done(feed.feedItems!!) }.let { feed.feedItems!! }

    @Test
    fun theFeedFollowsTheSectionItsPagesAndTheChosenFilter() {
        state.selectedFilterId = 1001
        state.refresh()
        // Section 1001 gives a first page of 10 items; the next page adds 4, for 14.
        assertEquals(10, awaitFeed { it.size == 10 }.size)
        feed.loadNextPage()
        assertEquals(14, awaitFeed { it.size == 14 }.size)

        // filterItems is set by hand, and selectFilter looks the id up there, so 12 resolves to
        // the item named Sports and narrows the feed to its 7 items.
        filters.filterItems.value = listOf(IdName(11, "Announcements"), IdName(12, "Sports"))
        filters.selectFilter(12)
        assertEquals(7, awaitFeed { items -> items.all { it.filterId == 12L } }.size)
        assertEquals("Sports", filters.selectedFilter.value?.name)

        // An id missing from filterItems clears selectedFilter, and the feed goes back to the
        // unfiltered first page of 10, which includes filter 11.
        filters.selectFilter(99)
        assertNull(filters.selectedFilter.value)
        assertEquals(10, awaitFeed { items -> items.size == 10 && items.any { it.filterId == 11L } }.size)

        // A new section starts over, without the filter chosen in the last one.
        filters.selectFilter(11)
        awaitFeed { items -> items.all { it.filterId == 11L } }
        state.selectedFilterId = 1101
        // Refreshing with a new section clears filterId. Ids above 14 show the page is the new
        // section's, whose items carry filters 21 and 22.
        state.refresh()
        assertNull(state.filterId)
        assertEquals(setOf(21L, 22L), awaitFeed { it.size == 10 && it[0].id > 14 }.map { it.filterId }.toSet())
    }

    @Test
    fun aFilterChoiceClearedByTheSectionShowsTheWholeSectionAgain() {
        state.selectedFilterId = 1001
        filters.filterItems.value = listOf(IdName(12, "Sports"))
        filters.selectFilter(12)
        awaitFeed { items -> items.all { it.filterId == 12L } }
        // Clearing selectedFilter also clears filterId, so the unfiltered first page of 10 is
        // loaded again.
        filters.selectedFilter.postValue(null)
        assertEquals(10, awaitFeed { it.size == 10 }.size)
        assertNull(state.filterId)
    }

    @Test
    fun theSelectedSchoolComesWithTheSelectedSectionAndItsFilters() {
        val organization = component.organizationRepository.get()
        runBlocking { organization.fetch() }
        organization.selectCalendar(10)
        organization.selectCalendarFilter(1001)
        // section reports calendar 10 as the school, carrying the filters 11 and 12 of the section
        // 1001 selected in the organization repository.
        val school = filters.section.await { true }
        assertEquals(10L, school.id)
        assertEquals(listOf(11L, 12L), school.filter!!.filters.map { it.id })
    }
}
