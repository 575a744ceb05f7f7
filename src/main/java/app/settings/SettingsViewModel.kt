package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import app.analytics.AnalyticsSource
import app.devices.DeviceRepository
import app.roomsdata.RoomsRepository
import app.ui.listeners.BaseViewModel
import auth.AuthRepository
import calendar.CalendarEvent2
import classes.ClassesRepository
import classes.RoomClass
import kotlinx.coroutines.flow.mapNotNull
import organization.OrganizationRepository
import preferences.SharedPreferencesManager
import results.Result
import schoolapp.SchoolAppRepository
import session.SessionManager
import settings.SettingsItemData
import settings.SettingsRepository

/**
 * The settings screen: its title, the organization's schools, the device id and the state that
 * logout resets (auth, classes and the class list's filters).
 */
class SettingsViewModel(
    @JvmField val authRepository: AuthRepository,
    private val settingsRepository: SettingsRepository,
    private val schoolAppRepository: SchoolAppRepository,
    private val organizationRepository: OrganizationRepository,
    private val roomsRepository: RoomsRepository,
    @JvmField val classesRepository: ClassesRepository,
    private val deviceRepository: DeviceRepository,
    private val sessionManager: SessionManager,
    private val preferences: SharedPreferencesManager
) : BaseViewModel() {
    @JvmField
    val analytics: AnalyticsSource = roomsRepository.analytics

    /** The settings data; nothing shows when it cannot be loaded. */
    val settingsItem: LiveData<SettingsItemData> = liveData {
        try {
            emit(settingsRepository.settings())
        } catch (e: Exception) {
        }
    }

    /** The organization's schools, once loaded. */
    val schools: LiveData<List<CalendarEvent2>> = organizationRepository.calendars
        .mapNotNull { (it as? Result.Success)?.data?.filterNotNull() }
        .asLiveData()

    val deviceId: LiveData<Long?> = deviceRepository.deviceId

    val loadedList: LiveData<List<RoomClass>> = roomsRepository.rooms.asLiveData()
}
