package app.calendar.data

import app.calendar.CalendarAPI
import calendar.CalendarEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Provider

/**
 * The events of a calendar section from the platform, and their dates by month.
 */
class CalendarRepository(private val api: Provider<CalendarAPI>) {

    /** The section's events; none when they cannot be loaded. */
    suspend fun loadEvents(sectionId: Long): List<CalendarEvent> =
        try {
            api.get().events(sectionId)
        } catch (e: Exception) {
            emptyList()
        }

    /**
     * The dates (yyyy-MM-dd) of the events that fall in the year, keyed by month (0-11, as
     * Calendar.MONTH); empty when none does.
     */
    fun loadMonthEvents(events: List<CalendarEvent>, year: Int): Flow<Map<Int, List<String>>> = flow {
        emit(events.mapNotNull { it.date?.take(10) }
            .filter { it.startsWith("$year-") }
            .distinct()
            .groupBy { it.substring(5, 7).toInt() - 1 })
    }
}
