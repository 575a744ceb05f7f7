/*
 * Drives CalendarViewModel and CalendarFragment against a BackendServer seeded with calendar
 * events, and checks the month grids, the years loaded around today and the merged event dates.
 * Before each test the server's URL is committed to preferences, four events are added and section
 * 1011 of school 10 is selected; after it the server is closed. The view-model tests poll LiveData
 * through runLooperUntil, while the fragment test reads the pager, its month pages and the day
 * cells. Expected values are derived from the current date and from the same server rows, so no
 * calendar year is fixed in the tests.
 */
package app.calendar

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.di2.ApplicationComponent
import app.runLooperUntil
import com.branelor.calendar.ui.CalendarFragment
import com.branelor.calendar.ui.CalendarViewModel
import com.branelor.newhope.R
import com.branelor.stubs.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.SharedPreferencesManager
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    private lateinit var server: BackendServer
    private val component get() = ApplicationComponent.of(RuntimeEnvironment.getApplication())
    private val year = Calendar.getInstance()[Calendar.YEAR]
    /**
     * Calendar.MONTH is zero-based, so 12 + month is the index of the current month in a list that
     * starts at January of last year; in March that is 12 + 2 = 14.
     */
    private val month = Calendar.getInstance()[Calendar.MONTH]
    /**
     * Serves as the prefix of day strings such as "$thisMonth-02", which are compared with event
     * dates and with the day cells' yearMonthDay.
     */
    private val thisMonth = BaseCalendarViewModel.yearMonthFormat.format(Calendar.getInstance().time)

    @Before
    fun start() {
        server = BackendServer.start(0)
        // commit() writes synchronously, so the URL is stored before the component's repositories
        // are used.
        SharedPreferencesManager(RuntimeEnvironment.getApplication()).preferences.edit()
            .putString("auth_url", server.url()).commit()
        // dates around today, so the loaded years hold some of each section's events
        addEvent(1011, "$thisMonth-02")
        addEvent(1011, "${year - 1}-06-14")
        // Two years back lies outside the three years loaded at first, so this date appears only
        // once that year is prepended.
        addEvent(1011, "${year - 2}-09-03")
        addEvent(1111, "${year + 1}-04-09")
        selectSection(10, 1011)
    }

    @After
    fun stop() = server.close()

    private fun addEvent(section: Long, date: String) {
        // Appends a row to the list BackendServer.list returns for calendar_events, with its id
        // from BackendServer.nextId over that same list.
        val events = server.list("calendar_events")
        events.add(mutableMapOf("id" to BackendServer.nextId(events), "sectionId" to section, "name" to "Event", "date" to date))
    }

    /**
     * Expected dates of one section within the given years, deduplicated and sorted; for 1011 over
     * year - 1..year + 1 they are this month's 2nd and June 14 of last year.
     */
    private fun datesOf(section: Long, years: IntRange) = server.list("calendar_events")
        .filter { it["sectionId"] == section }.map { it["date"] as String }
        .filter { it.take(4).toInt() in years }.distinct().sorted()

    /**
     * Fetches the organizations first, so the calendar and its filter are picked among the fetched
     * schools and sections.
     */
    private fun selectSection(school: Long, section: Long) = component.organizationRepository.get().run {
        runBlocking { fetch() }
        selectCalendar(school)
        selectCalendarFilter(section)
    }

    private fun awaitTrue(condition: () -> Boolean) = runLooperUntil(10_000, condition)

    private fun <T> awaitValue(live: LiveData<T>, until: (T) -> Boolean): T {
        // A null value fails the check, because null?.let gives null and null == true is false.
        awaitTrue { live.value?.let(until) == true }
        return live.value!!
    }

    private fun viewModel() = component.viewModelFactory.create(CalendarViewModel::class.java)

    @Test
    fun yearGridsStartOnMondayAroundTheCurrentMonth() {
        val vm = viewModel()
        val months = awaitValue(vm.months) { it.isNotEmpty() }
        // Thirty-six months from January of last year: index 13 maps to year - 1 + 13 / 12 = year
        // and month 13 % 12 + 1 = 2, written as "year-02".
        assertEquals((0 until 36).map { "%d-%02d".format(year - 1 + it / 12, it % 12 + 1) }, months.map { it.yearMonth })
        assertEquals(12 + month, awaitValue(vm.yearCursor) { true })
        val day = Calendar.getInstance()
        for (m in months) {
            // Leading cells with an empty yearMonthDay are padding before the 1st.
            val blanks = m.days.takeWhile { it.yearMonthDay.isEmpty() }.size
            // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so a month starting on a Wednesday (4)
            // needs (4 + 5) % 7 = 2 blanks.
            day.time = BaseCalendarViewModel.yearMonthDayFormat.parse(m.days[blanks].yearMonthDay)!!
            // Monday gives no blank cell, Sunday six
            assertEquals(m.title, (day[Calendar.DAY_OF_WEEK] + 5) % 7, blanks)
            // After the padding there is exactly one cell per day, with no trailing blanks; the
            // month title is the failure message.
            assertEquals(m.title, day.getActualMaximum(Calendar.DAY_OF_MONTH), m.days.size - blanks)
            assertEquals("1", m.days[blanks].text)
        }
    }

    @Test
    fun pastYearsArePrependedAndFutureYearsAppended() {
        val vm = viewModel()
        val start = awaitValue(vm.months) { it.isNotEmpty() }
        vm.loadPastYear(year - 2)
        val prepended = awaitValue(vm.months) { it.size == 48 }
        assertEquals("${year - 2}-01", prepended.first().yearMonth)
        // The twelve new months go in front, and the 36 already there stay equal and in order
        // behind them.
        assertEquals(start, prepended.drop(12))
        vm.loadFutureYear(year + 2)
        val appended = awaitValue(vm.months) { it.size == 60 }
        assertEquals("${year + 2}-12", appended.last().yearMonth)
        // Appending leaves all 48 earlier months at their positions.
        assertEquals(prepended, appended.take(48))
    }

    @Test
    fun eventDatesOfEveryLoadedYearAreMergedAndReplaced() {
        val vm = viewModel()
        // An observer that is never removed keeps calendarEventDates active, so it updates while
        // the test only polls its value.
        vm.calendarEventDates.observeForever { }
        awaitValue(vm.months) { it.isNotEmpty() }
        vm.reload()
        val loaded = datesOf(1011, year - 1..year + 1)
        // Compared after sorting, so the order the view model gives does not matter, but
        // duplicates would.
        awaitValue(vm.calendarEventDates) { it.sorted() == loaded }
        // a prepended year brings its own event dates
        vm.loadPastYear(year - 2)
        // With year - 2 loaded, September 3 of that year joins the two earlier dates.
        val withPastYear = datesOf(1011, year - 2..year + 1)
        awaitValue(vm.calendarEventDates) { it.sorted() == withPastYear }
        // another section's events replace them all, also in the months and years left without any
        selectSection(11, 1111)
        vm.reload()
        // For section 1111 this is only April 9 of next year.
        val other = datesOf(1111, year - 2..year + 1)
        awaitValue(vm.calendarEventDates) { it.sorted() == other }
    }

    @Test
    fun theScreenOpensAtTheCurrentMonthMarksEventsSelectsAndLoadsAdjacentYears() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CalendarFragment()
        // commitNow adds the fragment before the next line runs, so its binding and view model can
        // be read at once.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.binding.calendarView
        val vm = fragment.viewModel
        val pager = view.binding.pager
        // Day 1 keeps set from rolling over; on the 31st, asking for February would land in March.
        // The long month name in Locale.US is followed by the year.
        fun title(year: Int, month: Int) = Calendar.getInstance().apply { set(year, month, 1) }
            .getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US) + " " + year
        // The pager opens on 12 + month, the same index the view model's yearCursor holds, and the
        // header shows that month.
        awaitTrue { pager.currentItem == 12 + month && view.binding.monthTitle.text == title(year, month) }

        // The pager's first child is its RecyclerView; the holder at 12 + month is the current
        // month's page, and its days list holds the day cells.
        val days = ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(12 + month) as CalendarMonthViewHolder).binding.days
        // Picks the bound day cell with that date; first throws when no bound cell has it.
        fun cell(date: String) = (0 until days.childCount).map { days.getChildViewHolder(days.getChildAt(it)) as CalendarDayViewHolder }
            .first { it.binding.day?.yearMonthDay == date }.binding
        // Robolectric records which drawable resource the event mark was created from.
        fun mark(date: String) = shadowOf(cell(date).eventMark.drawable).createdFromResId
        awaitTrue { mark("$thisMonth-02") == R.drawable.circle_small_primary_color }
        assertEquals(R.drawable.circle_small_transparent, mark("$thisMonth-01"))
        cell("$thisMonth-01").root.performClick()
        // A click on the 1st sets selectedDate and gives that day's text a foreground.
        awaitTrue { vm.selectedDate.value == "$thisMonth-01" && cell("$thisMonth-01").dayText.foreground != null }

        // near the start the previous year is prepended, and the pager stays on the month shown
        pager.setCurrentItem(11, false)
        // Index 11 is December of last year; after the prepend the list holds 48 months.
        awaitTrue { pager.adapter?.itemCount == 48 }
        // The same month now sits at 11 + 12 = 23, so the title has not changed.
        awaitTrue { pager.currentItem == 23 && view.binding.monthTitle.text == title(year - 1, Calendar.DECEMBER) }
        assertEquals("${year - 2}-01", vm.months.value!!.first().yearMonth)
        // near the end the next year is appended
        pager.setCurrentItem(47, false)
        // In the 48-month list index 47 is December of next year, the last page, and reaching it
        // appends year + 2.
        awaitTrue { pager.adapter?.itemCount == 60 }
        assertEquals("${year + 2}-12", vm.months.value!!.last().yearMonth)
        // Appending at the end moves no index, so the pager still shows December of next year.
        assertEquals(title(year + 1, Calendar.DECEMBER), view.binding.monthTitle.text)
        // with the screen's view gone (the screen kept), the view model's data lets go of the view
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        // Passes only if every observer of months and yearCursor went away with the fragment's
        // view, as LiveData does for observers bound to that view's lifecycle.
        assertFalse(vm.months.hasObservers() || vm.yearCursor.hasObservers())
    }
}
