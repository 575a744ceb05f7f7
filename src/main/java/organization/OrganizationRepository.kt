package organization

import app.device.GroupSuspendImpl
import calendar.CalendarEvent2
import calendar.CalendarFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import model.Filter
import model.GroupEntry
import model.GroupRecord
import model.School
import model.SchoolWithSections
import model.Section
import models.Organization
import results.Result
import javax.inject.Provider

/**
 * The organization of the school app: its feature flags, sections, schools (calendars) and the
 * school and section selected.
 */
class OrganizationRepository(private val api: Provider<OrganizationAPI>, private val schoolDao: GroupSuspendImpl) {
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

    /** The schools stored by the last fetch, with their sections and filters, re-read on every change. */
    val schools: Flow<List<SchoolWithSections>> = schoolDao.observeSchools()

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
            val calendars = api.get().calendars()
            store(calendars)
            Result.Success(calendars)
        } catch (e: Exception) {
            Result.Error(0, e.message)
        }
    }

    /**
     * Replaces the stored schools by the loaded ones (with their sections and the sections' filter
     * options); a school checked before stays checked.
     */
    private suspend fun store(calendars: List<CalendarEvent2>) {
        val checked = schoolDao.getSchools().mapNotNull { it.school }.filter { it.isChecked }.map { it.id }.toSet()
        schoolDao.deleteAllSchools()
        schoolDao.insertGroupEntries(calendars.map { calendar ->
            val school = School(calendar.id, calendar.name, null, null, calendar.id in checked, false, false, null, null)
            GroupEntry(school, calendar.filters.mapIndexed { position, section ->
                GroupRecord(
                    Section(section.id, section.name, section.icon, section.url, section.type?.ordinal ?: -1, null, calendar.id, position),
                    section.filters.mapIndexed { index, option -> Filter(option.id, option.name, index, section.id) }
                )
            })
        })
    }
}
