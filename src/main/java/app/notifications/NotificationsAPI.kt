package app.notifications

import notifications.model.NotificationGroup
import notifications.model.NotificationsList
import retrofit2.http.GET
import retrofit2.http.Query

/** The organization's notifications (of the groups given, or all of them) and its groups. */
interface NotificationsAPI {
    @GET("v1/notifications")
    suspend fun notifications(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("group_ids") groupIds: String?
    ): NotificationsList

    @GET("v1/notification_groups")
    suspend fun groups(): List<NotificationGroup>
}
