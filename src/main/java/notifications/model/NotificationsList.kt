/*
 * Holds one page of notifications, with page and total counts defaulting to one.
 */
package notifications.model

data class NotificationsList(
    val notifications: List<Notification> = listOf(),
    val totalPages: Int = 1,
    val totalCount: Int = 1
)
