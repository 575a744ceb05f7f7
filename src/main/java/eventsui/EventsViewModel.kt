package eventsui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.ui.listeners.BaseViewModel
import calendar.CalendarEvent
import calendar.CalendarFilter
import common.Resource
import events.EventsRepository
import eventsfilter.EventsFilterAdapter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import organization.OrganizationRepository

/**
 * The section the events screen shows, and the event to scroll to when it is listed.
 */
data class EventsSection(@JvmField val section: CalendarFilter, @JvmField val selectedEventId: Long?)

/**
 * The events screen: the section's event calendars (eventsList, the filter's options), the one
 * chosen, and the events of the chosen calendar, or of all of them without a choice.
 */
class EventsViewModel(
    organizationRepository: OrganizationRepository,
    private val repository: EventsRepository
) : BaseViewModel() {
    /** The event the screen was opened for (its "selected_event_id" argument), if any. */
    var selectedEventId: Long? = null

    @JvmField
    val currentSection = MutableLiveData<EventsSection?>()

    /** The selected section of the school. */
    val section: LiveData<CalendarFilter> = organizationRepository.calendarFilter.filterNotNull()
        .onEach { currentSection.value = EventsSection(it, selectedEventId) }
        .asLiveData()

    @JvmField
    val eventsList = MutableLiveData<List<CalendarEvent>>(emptyList())

    /** The calendar chosen in the filter; null: all of them. */
    val selectedFilter = MutableLiveData<CalendarEvent?>()

    @JvmField
    val filterAdapter = EventsFilterAdapter { applyFilter(if (it.id == selectedFilter.value?.id) null else it) }

    private val mutableEvents = MutableLiveData<Resource<List<CalendarEvent>>>()
    val events: LiveData<Resource<List<CalendarEvent>>> = mutableEvents

    /** Chooses the calendar of eventsList with the given id (the filter sheet's answer). */
    fun selectFilter(id: Long?) = applyFilter(eventsList.value?.firstOrNull { it.id == id })

    /** Shows the events of the given calendar, or of every calendar of eventsList for null. */
    fun applyFilter(filter: CalendarEvent?) {
        val calendars = eventsList.value.orEmpty()
        filterAdapter.items = calendars
        selectedFilter.value = filter
        val ids = if (filter == null) calendars.map { it.id } else listOf(filter.id)
        mutableEvents.value = Resource.Loading()
        viewModelScope.launch { mutableEvents.value = repository.events(ids) }
    }
}
