package notifications.model

/** A group of notifications of an organization that the device can follow. */
data class NotificationGroup(
    val id: Long = 0L,
    val name: String = "",
    val orgId: Long = 0L
)
