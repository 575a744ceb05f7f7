package models

import calendar.CalendarFilter

/**
 * The school app's organization and the sections its menu lists.
 */
data class Organization(
    val id: Long = 0L,
    val name: String? = null,
    val sections: List<CalendarFilter> = emptyList()
)
