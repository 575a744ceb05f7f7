package applications

import retrofit2.http.Body
import retrofit2.http.PUT

/**
 * The school app's registration of this device.
 */
interface ApplicationAPI {
    @PUT("v1/device")
    suspend fun registerDevice(@Body registration: DeviceRegistration): DeviceRegistration
}

data class DeviceRegistration(val phoneUuid: String?, val sku: String?)
