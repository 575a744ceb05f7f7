package schoolapp

import applications.ApplicationAPI
import applications.DeviceRegistration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import organization.OrganizationError
import javax.inject.Provider

/**
 * The school app on this device: its registration with the platform.
 */
class SchoolAppRepository(private val api: Provider<ApplicationAPI>) {
    private val mutableApiFailures = MutableSharedFlow<OrganizationError?>(extraBufferCapacity = 1)
    @JvmField
    val apiFailures: Flow<OrganizationError?> = mutableApiFailures.asSharedFlow()

    suspend fun updatePhoneUuidAndSku(sku: String?, phoneUuid: String?) {
        try {
            api.get().registerDevice(DeviceRegistration(phoneUuid, sku))
        } catch (e: Exception) {
            mutableApiFailures.emit(OrganizationError(message = e.message))
        }
    }
}
