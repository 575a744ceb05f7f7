package settings

import android.net.Uri
import preferences.SharedPreferencesManager
import javax.inject.Provider

/**
 * The app's settings: the sign-in page (the "login_url" setting, else the platform's authorize
 * page under the base URL), the settings data and the terms of use.
 */
class SettingsRepository(
    private val api: Provider<SettingsAPI>,
    private val preferences: SharedPreferencesManager,
    private val baseUrl: Provider<String>
) {
    /** The sign-in page; it redirects to [CALLBACK_URL] with the session token or an error. */
    val authorizeUrl: String
        get() = preferences.preferences.getString(LOGIN_URL_KEY, null)
            ?: (baseUrl.get() + "oauth/authorize?client_id=" + CLIENT_ID + "&redirect_uri=" + Uri.encode(CALLBACK_URL) +
                "&response_type=id_token&scope=openid")

    suspend fun settings(): SettingsItemData = api.get().settings()

    suspend fun termsOfUse(): String = api.get().termsOfUse().string()

    companion object {
        const val LOGIN_URL_KEY = "login_url"
        const val CLIENT_ID = "newhope"
        const val CALLBACK_URL = "https://develop.auth-service.example/auth/oidc/callback"
    }
}
