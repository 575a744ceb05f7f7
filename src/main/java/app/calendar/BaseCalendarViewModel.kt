/*
 * Builds a Monday-first grid of calendar months and attaches event dates to them. At construction
 * it lays out the previous, current and next year on an IO coroutine, and records the first and
 * last loaded years. Later whole years are prepended or appended, with a month cursor kept
 * aligned. Whenever the subclass's events change, each loaded year is sent to the repository, and
 * the resulting per-month dates are merged into a map that calendarEventDates flattens into one
 * list. Every month build moves the single shared Calendar, so after init it no longer points at
 * today.
 */
package app.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.calendar.data.CalendarRepository
import app.events.CalendarEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class BaseCalendarViewModel(
    private val calendarRepository: CalendarRepository
) : BaseViewModel() {
    private val calendar = Calendar.getInstance()

    /**
     * Property initializers run before the init block, so this captures the date at construction
     * and does not change while the model lives.
     */
    val todayDate: LiveData<String> = MutableLiveData(yearMonthDayFormat.format(calendar.time))

    internal val monthTitleMutable = MutableLiveData("")
    val monthTitle: LiveData<String> = monthTitleMutable

    protected val selectedDateMutable = MutableLiveData<String>()
    val selectedDate: LiveData<String> = selectedDateMutable

    private val monthsMutable = MutableLiveData<List<CalendarMonth>>()
    val months: LiveData<List<CalendarMonth>> = monthsMutable

    /**
     * Index into months of the current position, shifted when earlier months are inserted ahead of
     * it.
     */
    private val monthCursor = MutableLiveData<Int>()

    private val yearCursorMutable = MutableLiveData<Int>()
    val yearCursor: LiveData<Int> = yearCursorMutable

    /**
     * The first and last loaded years bound which years the events observer reloads, and it does
     * nothing until both are posted.
     */
    private val pastYearMutable = MutableLiveData<Int>()
    private val futureYearMutable = MutableLiveData<Int>()

    abstract val events: LiveData<List<CalendarEvent>>
    /**
     * Keys are year * 12 + zero-based month, so March 2024 is 2024 * 12 + 2 = 24290, which keeps
     * keys unique across years.
     */
    private val eventDatesByMonth = MediatorLiveData<Map<Int, List<String>>>().apply {
        postValue(mutableMapOf<Int, List<String>>())
    }
    /**
     * Each time the map changes, the dates of all months are joined into one list; collectLatest
     * drops an unfinished join when a newer map arrives.
     */
    val calendarEventDates = liveData(Dispatchers.IO) {
        val eventsByMonth = eventDatesByMonth.asFlow()
        eventsByMonth.collectLatest { monthToEventDatesMap ->
            val dates = mutableListOf<String>()
            monthToEventDatesMap.forEach {
                dates.addAll(it.value)
            }
            emit(dates)
        }
    }

    /**
     * Uses only the repository's first emission for this year: it clears all twelve of the year's
     * keys so that months without events disappear, writes the new ones, then detaches the source.
     */
    private fun loadMonths(year: Int, events: List<CalendarEvent>) {
        val monthsEventDates = calendarRepository.loadMonthEvents(events, year).asLiveData()
        eventDatesByMonth.addSource(monthsEventDates) { monthToEventDatesMap ->
            val eventDatesMap = eventDatesByMonth.value?.toMutableMap() ?: mutableMapOf()
            (Calendar.JANUARY..Calendar.DECEMBER).forEach { eventDatesMap.remove(year * 12 + it) }
            if (monthToEventDatesMap.isNotEmpty()) {
                monthToEventDatesMap.forEach { (month, dates) ->
                    eventDatesMap[year * 12 + month] = dates
                }
                eventDatesByMonth.value = eventDatesMap
            } else {
                eventDatesByMonth.value = eventDatesMap
            }
            // Later emissions from the same flow are ignored; the next events change adds a fresh
            // source.
            eventDatesByMonth.removeSource(monthsEventDates)
        }
    }

    /**
     * MediatorLiveData sources must be added on the main thread, so event loading is dispatched
     * there and reads events.value at that moment. If it is null, no dates load for this year.
     */
    private fun buildMonths(year: Int): List<CalendarMonth> {
        viewModelScope.launch(Dispatchers.Main) {
            events.value?.let { loadMonths(year, it) }
        }
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = Calendar.JANUARY
        calendar[Calendar.DAY_OF_MONTH] = 1

        val monthList = mutableListOf<CalendarMonth>()
        while (calendar[Calendar.YEAR] == year) {
            val month = calendar[Calendar.MONTH]
            val days = mutableListOf<CalendarDay>()

            // Weeks start on Monday: blank cells before the first day of the month
            val emptyDaysCount =
                if (calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) 6
                else calendar[Calendar.DAY_OF_WEEK] - Calendar.MONDAY
            if (emptyDaysCount > 0) {
                days.addAll(List(emptyDaysCount) {
                    CalendarDay("", "")
                })
            }

            val yearMonth = yearMonthFormat.format(calendar.time)
            val title =
                calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US).orEmpty()
            val titleString = "$title $year"
            val monthDays = mutableListOf<CalendarDay>()
            while (calendar[Calendar.MONTH] == month) {
                monthDays += CalendarDay(
                    yearMonthDay = yearMonthDayFormat.format(calendar.time),
                    text = calendar[Calendar.DAY_OF_MONTH].toString()
                )

                // Stepping past the last day changes the month, which ends this loop. Stepping
                // past December 31 changes the year, which ends the outer loop after twelve
                // months.
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }

            days.addAll(monthDays)

            monthList += CalendarMonth(yearMonth, titleString, days)
        }

        return monthList
    }

    abstract fun reload()
    abstract fun selectDate(date: String)

    /**
     * If months is still null, null is posted and the cursor also stays null.
     */
    fun loadPastYear(year: Int) {
        viewModelScope.launch {
            monthsMutable.postValue(monthsMutable.value?.let { monthList ->
                buildMonths(year) + monthList
            })
            pastYearMutable.postValue(year)
            // Prepending a year shifts the current position by twelve months
            monthCursor.postValue(monthCursor.value?.plus(12))
        }
    }

    /**
     * Appending leaves existing indexes untouched, so the cursor is not moved.
     */
    fun loadFutureYear(year: Int) {
        viewModelScope.launch {
            monthsMutable.postValue(monthsMutable.value?.plus(buildMonths(year)))
            futureYearMutable.postValue(year)
        }
    }

    /**
     * Detaches the events source added in init.
     */
    override fun onCleared() {
        eventDatesByMonth.removeSource(events)
    }

    companion object {
        // One formatter per thread, as months are built on several threads at once
        private val yearMonthFormats = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM", Locale.US) }
        private val yearMonthDayFormats = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd", Locale.US) }
        /**
         * Each getter returns the calling thread's own formatter.
         */
        val yearMonthFormat: SimpleDateFormat get() = yearMonthFormats.get()
        val yearMonthDayFormat: SimpleDateFormat get() = yearMonthDayFormats.get()
    }

    init {
        // For example, when the current month is March (2), the start position is 11 + 1 + 2 = 14,
        // which is March's index in the 36-month list.
        viewModelScope.launch(Dispatchers.IO) {
            val yearList: MutableList<CalendarMonth> = mutableListOf()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val previousYear = year - 1
            val nextYear = year + 1

            yearList.addAll(buildMonths(previousYear))
            yearList.addAll(buildMonths(year))
            yearList.addAll(buildMonths(nextYear))
            pastYearMutable.postValue(previousYear)
            futureYearMutable.postValue(nextYear)

            monthsMutable.postValue(yearList)
            // The list starts with the previous year, so the current month follows its twelve months
            val startPosition = Calendar.DECEMBER + 1 + month
            monthCursor.postValue(startPosition)
            // The year cursor gets the same start position and is only set here.
            yearCursorMutable.postValue(startPosition)
        }
        viewModelScope.launch(Dispatchers.Main) {
            // An events update that arrives before both year bounds exist is dropped here; the
            // buildMonths calls in loadPastYear and loadFutureYear load event dates from
            // events.value themselves.
            eventDatesByMonth.addSource(events) { eventList ->
                val firstYear = pastYearMutable.value ?: return@addSource
                val lastYear = futureYearMutable.value ?: return@addSource
                for (year in firstYear..lastYear) {
                    loadMonths(year, eventList)
                }
            }
        }
    }
}
