package app.device.entity

/** A row of table `NotificationGroupEntity`: a notification group of the organization `orgId`. */
data class NotificationGroupEntity(
    @JvmField val id: Long,
    @JvmField val name: String?,
    @JvmField val isChecked: Boolean,
    @JvmField val orgId: Long
)
