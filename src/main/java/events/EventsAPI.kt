package events

import calendar.CalendarEvent
import common.Resource
import retrofit2.http.GET
import retrofit2.http.Query
import javax.inject.Provider

/**
 * The events of a school's event calendars.
 */
interface EventsAPI {
    /** The events of the given calendars (ids separated by commas), by date. */
    @GET("v1/events")
    suspend fun events(@Query("calendars") calendars: String): List<CalendarEvent>
}

/**
 * Loads the events of an events section's calendars.
 */
class EventsRepository(private val api: Provider<EventsAPI>) {
    suspend fun events(calendarIds: List<Long>): Resource<List<CalendarEvent>> = try {
        Resource.Success(api.get().events(calendarIds.joinToString(",")))
    } catch (e: Exception) {
        Resource.Error(e.message)
    }
}
