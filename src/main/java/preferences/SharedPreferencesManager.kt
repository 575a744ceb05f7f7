package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preferences file. Its "auth_url" key is the base URL of the platform's API.
 */
class SharedPreferencesManager(context: Context) {
    @JvmField
    val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    companion object {
        const val PREFERENCES_NAME = "branelor_preferences"
    }
}

fun SharedPreferences.putBoolean(key: String, value: Boolean) = edit().putBoolean(key, value).apply()

/**
 * A value kept for later, e.g. whether notification content is still to be opened.
 */
data class SavedValue<out T>(val value: T)
