package app.devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import preferences.SharedPreferencesManager

/**
 * This device as the platform knows it: its device id (pref "device_id"), null until one is kept.
 */
class DeviceRepository(private val preferences: SharedPreferencesManager) {
    val deviceId: LiveData<Long?>
        get() = MutableLiveData(preferences.preferences.getLong(DEVICE_ID_KEY, 0L).takeIf { it > 0L })

    companion object {
        const val DEVICE_ID_KEY = "device_id"
    }
}
