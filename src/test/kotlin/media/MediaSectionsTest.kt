/*
 * Checks the media sections' view models and layouts against a fresh BackendServer. Before each
 * test the organization is fetched and calendar 10 selected. open selects a section in the
 * organization repository, builds the view model from the app's factory and keeps its section
 * LiveData observed. Tests then hand the view model section data by hand and read Resource
 * LiveData, waiting past Loading with settled. Form submissions are checked against what the
 * server stored.
 */
package media

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di2.ApplicationComponent
import athletics.AthleticsBinding
import athletics.AthleticsViewModel
import calendar.CalendarFilter
import com.branelor.stubs.BackendServer
import com.branelor.newhope.R
import common.Resource
import dining.DiningViewModel
import diningbinding.DiningListItemBinding
import dininglayout.DiningBinding
import eventsbinding.EventsListItemBinding
import eventslayout.EventsBinding
import eventsui.EventsViewModel
import forms.FormsViewModel
import formslayout.FormsBinding
import kotlinx.coroutines.runBlocking
import news.NewsViewModel
import newslayout.NewsBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.SharedPreferencesManager
import results.Result

/**
 * The media sections' view models against the backend stand-in, each given its section of the
 * high school the way the sections' shared observers hand it over.
 */
@RunWith(RobolectricTestRunner::class)
class MediaSectionsTest {
    private lateinit var server: BackendServer
    private lateinit var component: ApplicationComponent

    @Before
    fun start() {
        server = BackendServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        SharedPreferencesManager(app).preferences.edit().putString("auth_url", server.url()).commit()
        component = ApplicationComponent.of(app)
        runBlocking { component.organizationRepository.get().fetch() }
        // Calendar 10 is the one section() reads its filters from, so every test works inside it.
        component.organizationRepository.get().selectCalendar(10)
    }

    @After
    fun stop() = server.close()

    /**
     * Reads the filter with this id from calendar 10 of the fetched calendars; it throws if the
     * calendars are not a Success or the calendar or filter is missing.
     */
    private fun section(id: Long): CalendarFilter {
        val calendars = (component.organizationRepository.get().calendars.value as Result.Success).data
        return calendars.first { it?.id == 10L }!!.filters.first { it.id == id }
    }

    /** A view model of the screen showing the given section, which it has seen through section. */
    private fun <VM : ViewModel> open(type: Class<VM>, sectionId: Long, section: (VM) -> LiveData<CalendarFilter>): VM {
        // The section is selected before the view model exists. The section lambda runs on the new
        // view model before its result is observed, and idling delivers the value before open
        // returns.
        component.organizationRepository.get().selectCalendarFilter(sectionId)
        return component.viewModelFactory.create(type).also { section(it).observeForever {}; idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Waits up to 5000 ms while the value is null or Loading, idling and sleeping 10 ms per try. A
     * null left at the end fails !!; a Loading left at the end is returned and fails the caller's
     * cast.
     */
    private fun <T> LiveData<T>.settled(): T {
        val end = System.currentTimeMillis() + 5000
        while ((value == null || value is Resource.Loading<*>) && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        return value!!
    }

    @Test
    fun layoutsInflateToTheirBindingsThroughTheAppMapper() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Branelor)
        val bindings = mapOf(
            R.layout.events_fragment to EventsBinding::class.java, R.layout.events_list_item to EventsListItemBinding::class.java,
            R.layout.dining_fragment to DiningBinding::class.java, R.layout.dining_list_item to DiningListItemBinding::class.java,
            R.layout.news_fragment to NewsBinding::class.java, R.layout.athletics_fragment to AthleticsBinding::class.java,
            R.layout.forms_fragment to FormsBinding::class.java
        )
        // Each layout must inflate through DataBindingUtil to exactly its binding class, not to
        // any other ViewDataBinding.
        for ((layout, binding) in bindings) {
            assertEquals(binding, DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layout, null, false).javaClass)
        }
        assertTrue(context.getDrawable(R.drawable.avd_three_dots_loading_ic) is AnimatedVectorDrawable)
    }

    @Test
    fun eventsOfTheEventsSectionAndOfTheChosenCalendar() {
        val events = section(1002)
        // selectedEventId is set to 3 before the section is observed, and currentSection then
        // carries it.
        val vm = open(EventsViewModel::class.java, 1002) { it.selectedEventId = 3L; it.section }
        assertEquals(3L, vm.currentSection.value!!.selectedEventId)
        vm.eventsList.value = events.events
        // With the section's events supplied and no filter, the events come out in the order 4, 1,
        // 2, 3, and the filter adapter holds the section's events.
        vm.applyFilter(null)
        assertEquals(listOf(4L, 1L, 2L, 3L), (vm.events.settled() as Resource.Success).data.map { it.id })
        assertEquals(events.events, vm.filterAdapter.items)
        // Filter 202 becomes selectedFilter and narrows the events to two named ones.
        vm.selectFilter(202)
        assertEquals(202L, vm.selectedFilter.value!!.id)
        assertEquals(listOf("Art show opening", "Spring concert"), vm.events.settled().data!!.map { it.name })
    }

    @Test
    fun diningMenuAndNewsNarrowToTheChosenCategory() {
        val dining = open(DiningViewModel::class.java, 1003) { it.section }
        dining.events.value = section(1003).events
        // With section 1003's events supplied, load with no category gives 4 menu items and dining
        // info with its disclaimer.
        dining.load(null)
        assertEquals(4, dining.menu.settled().data!!.items.size)
        assertTrue(dining.diningInfo.value!!.disclaimer!!.startsWith("Menus are subject to change"))
        dining.selectCategory(302)
        // selectCategory only sets selectedCategory; copying its id into filterState and
        // refreshing is what narrows the menu to two items.
        dining.filterState.categoryId = dining.selectedCategory.value!!.id
        dining.filterState.refresh()
        assertEquals(listOf("Chicken wrap", "Garden salad"), dining.menu.settled().data!!.items.map { it.name })

        val news = open(NewsViewModel::class.java, 1004) { it.section }
        // News narrows only through filterState: category 402 plus refresh gives the items with
        // ids 2 and 3.
        news.filterState.categoryId = 402
        news.filterState.refresh()
        assertEquals(listOf(2L, 3L), news.news.settled().data!!.map { it.id })
    }

    @Test
    fun athleticsGamesOfTheSection() {
        val vm = open(AthleticsViewModel::class.java, 1005) { it.section }
        // load takes the section directly; the first game is a versus game and carries its start
        // date as a plain date-time string.
        vm.load(section(1005))
        val games = vm.games.settled().data!!
        assertEquals(listOf(true, false), games.map { it.isVersus })
        assertEquals("2025-04-05 15:30:00", games[0].startDate)
    }

    @Test
    fun formSubmitIsSendingThenSentToTheSectionsUrl() {
        val vm = open(FormsViewModel::class.java, 1006) { it.section }
        val states = mutableListOf<Resource<Unit>>()
        // The observer records every emitted state, so the list shows the Loading then the Success
        // in order.
        vm.submitState.observeForever { states += it }
        vm.formUrl.value = section(1006).url
        vm.submit("Please call me back")
        vm.submitState.settled()
        assertEquals(listOf(Resource.Loading<Unit>(), Resource.Success(Unit)), states)
        assertEquals("Please call me back", server.list("media_form_submissions").single()["message"])

        // A form URL the server does not serve ends submitState in Error.
        vm.formUrl.value = "v1/forms/9999/nowhere"
        vm.submit("again")
        assertTrue(vm.submitState.settled() is Resource.Error)
    }
}
