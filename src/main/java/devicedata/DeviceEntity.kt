package devicedata

/**
 * The row of table `device` (always id 1): the platform's device id, the notification opt-in, the
 * phone uuid and SKU, the push token, and whether the platform has the current values.
 */
data class DeviceEntity(
    @JvmField val id: Long,
    @JvmField val deviceId: Long,
    @JvmField val receiveNotifications: Boolean,
    @JvmField val phoneUuid: String?,
    @JvmField val sku: String?,
    @JvmField val fcmToken: String?,
    @JvmField val syncServer: Boolean
)
