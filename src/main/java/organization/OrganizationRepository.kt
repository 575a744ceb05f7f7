package organization

import calendar.CalendarEvent2
import calendar.CalendarFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import models.Organization
import results.Result
import javax.inject.Provider

/**
 * The organization of the school app: its feature flags, sections, schools (calendars) and the
 * school and section selected.
 */
class OrganizationRepository(private val api: Provider<OrganizationAPI>) {
    val mediaFeatureState = MutableStateFlow(false)
    val mediaFeature: StateFlow<Boolean> = mediaFeatureState.asStateFlow()
    val roomsFeatureState = MutableStateFlow(false)
    val roomsFeature: StateFlow<Boolean> = roomsFeatureState.asStateFlow()

    /** Whether the organization lets its members sign in without the full login. */
    val isQuickLoginEligible = MutableStateFlow<Boolean?>(null)

    private val mutableOrganization = MutableStateFlow<Organization?>(null)
    val organization: StateFlow<Organization?> = mutableOrganization.asStateFlow()

    private val mutableCalendars = MutableStateFlow<Result<List<CalendarEvent2?>>>(Result.Loading)
    val calendars: StateFlow<Result<List<CalendarEvent2?>>> = mutableCalendars.asStateFlow()

    private val selectedCalendarId = MutableStateFlow<Long?>(null)
    private val selectedFilterId = MutableStateFlow(0L)

    val calendarEvent: Flow<CalendarEvent2?> = combine(calendars, selectedCalendarId) { result, id ->
        (result as? Result.Success)?.data?.firstOrNull { it?.id == id }
    }

    /** The selected section: in the selected school, or else in the first school that has it. */
    val calendarFilter: Flow<CalendarFilter?> = combine(calendarEvent, calendars, selectedFilterId) { calendar, result, id ->
        calendar?.filters?.firstOrNull { it.id == id }
            ?: (result as? Result.Success)?.data?.firstNotNullOfOrNull { school -> school?.filters?.firstOrNull { it.id == id } }
    }

    val title: Flow<String> = organization.map { it?.name.orEmpty() }

    fun selectCalendar(id: Long?) {
        selectedCalendarId.value = id
    }

    fun selectCalendarFilter(id: Long) {
        selectedFilterId.value = id
    }

    /**
     * Loads the organization and its calendars; a failure is kept as the calendars' Error.
     */
    suspend fun fetch() {
        mutableCalendars.value = Result.Loading
        mutableCalendars.value = try {
            mutableOrganization.value = api.get().organization()
            Result.Success(api.get().calendars())
        } catch (e: Exception) {
            Result.Error(0, e.message)
        }
    }
}
