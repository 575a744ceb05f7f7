package auth

import okhttp3.Interceptor
import okhttp3.Response
import preferences.SharedPreferencesManager

/**
 * Signs every request to the platform with the stored session token, when there is one.
 */
class AuthTokenInterceptor(private val preferences: SharedPreferencesManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = preferences.preferences.getString(AuthRepository.TOKEN_KEY, null)
            ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
