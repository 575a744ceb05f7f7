package schoolapp

import applications.ApplicationAPI
import applications.DeviceRegistration
import app.device.DeviceDao
import devicedata.DeviceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import organization.OrganizationError
import javax.inject.Provider

/**
 * The school app on this device: its registration with the platform.
 */
class SchoolAppRepository(private val api: Provider<ApplicationAPI>, private val deviceDao: DeviceDao) {
    private val mutableApiFailures = MutableSharedFlow<OrganizationError?>(extraBufferCapacity = 1)
    @JvmField
    val apiFailures: Flow<OrganizationError?> = mutableApiFailures.asSharedFlow()

    /** Stores the phone uuid and SKU in the device row (made when missing), then registers them with the platform. */
    suspend fun updatePhoneUuidAndSku(sku: String?, phoneUuid: String?) {
        deviceDao.insert(DeviceEntity(DEVICE_ID, 0L, false, null, null, null, false))
        deviceDao.updatePhoneAndSku(phoneUuid, sku, DEVICE_ID)
        try {
            api.get().registerDevice(DeviceRegistration(phoneUuid, sku))
        } catch (e: Exception) {
            mutableApiFailures.emit(OrganizationError(message = e.message))
        }
    }

    companion object {
        /** The id of the device row (DeviceDao.getDevice reads id 1). */
        const val DEVICE_ID = 1L
    }
}
