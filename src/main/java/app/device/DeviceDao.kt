package app.device

import devicedata.DeviceEntity
import kotlinx.coroutines.flow.Flow

/** The device row (table `device`); DeviceDaoImpl implements it. */
interface DeviceDao {
    /** Inserts the row unless one with its id exists. */
    suspend fun insert(deviceEntity: DeviceEntity)

    /** The row with id 1, or null. */
    suspend fun getDevice(): DeviceEntity?

    fun updateFcmToken(fcmToken: String, id: Long)

    suspend fun updatePhoneAndSku(phoneUuid: String?, sku: String?, id: Long)

    fun observeDevice(id: Long): Flow<DeviceEntity?>

    suspend fun updateDeviceIdAndNotifications(deviceId: Long?, receiveNotifications: Boolean?, id: Long)
}
