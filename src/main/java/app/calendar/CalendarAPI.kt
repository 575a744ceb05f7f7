package app.calendar

import calendar.CalendarEvent
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The events of a calendar section, each with its date (yyyy-MM-dd).
 */
interface CalendarAPI {
    @GET("v1/calendar/{section_id}/events")
    suspend fun events(@Path("section_id") sectionId: Long): List<CalendarEvent>
}
