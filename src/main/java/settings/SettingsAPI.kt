package settings

import okhttp3.ResponseBody
import retrofit2.http.GET

/**
 * The platform's settings data and legal pages.
 */
interface SettingsAPI {
    @GET("v1/settings")
    suspend fun settings(): SettingsItemData

    /** The terms of use as an HTML document. */
    @GET("v1/terms")
    suspend fun termsOfUse(): ResponseBody
}
