package organization

import calendar.CalendarEvent2
import models.Organization
import retrofit2.http.GET

/**
 * The organization of the school app and its schools' calendars.
 */
interface OrganizationAPI {
    @GET("v1/organization")
    suspend fun organization(): Organization

    @GET("v1/calendars")
    suspend fun calendars(): List<CalendarEvent2>
}
