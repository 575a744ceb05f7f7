/*
 * View model for the calendar section, extending BaseCalendarViewModel, which owns the
 * selected-date state. reload takes the section currently chosen as the organization's calendar
 * filter and loads that section's events into events. selectDate ignores empty input.
 */
package com.branelor.calendar.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calendar.BaseCalendarViewModel
import app.calendar.data.CalendarRepository
import calendar.CalendarEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import organization.OrganizationRepository

/**
 * The calendar section's months, with the events of the selected section marked.
 */
class CalendarViewModel(
    private val organizationRepository: OrganizationRepository,
    private val calendarRepository: CalendarRepository
) : BaseCalendarViewModel(calendarRepository) {
    private val eventsMutable = MutableLiveData<List<CalendarEvent>>()
    override val events: LiveData<List<CalendarEvent>> = eventsMutable

    /** Loads the events of the section selected in the organization. */
    override fun reload() {
        viewModelScope.launch {
            // first() takes the filter's current value and stops collecting, so later filter
            // changes do not reload on their own. With no section selected, the coroutine ends and
            // events keeps its last list.
            val section = organizationRepository.calendarFilter.first() ?: return@launch
            eventsMutable.value = calendarRepository.loadEvents(section.id)
        }
    }

    override fun selectDate(date: String) {
        // An empty string never replaces the current selection.
        if (date.isNotEmpty()) selectedDateMutable.value = date
    }
}
