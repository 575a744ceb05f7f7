package calendar

/**
 * What a section of a school shows.
 */
enum class CalendarFilterType {
    LIVE_FEED, EVENTS, DINING, NEWS, ATHLETICS, FORMS, FORMSV2, DOCUMENTS, NOTIFICATIONS, STAFF, CALENDAR
}

/**
 * An item of a section, or one of its filter options: an event, a menu, an article, a folder...
 */
data class CalendarEvent(
    @JvmField val id: Long = 0L,
    @JvmField val name: String? = null,
    @JvmField val label: String? = null,
    @JvmField val link: String? = null,
    @JvmField val date: String? = null
)

/**
 * A section of a school: its type, the filter options it offers and the items it shows.
 */
data class CalendarFilter(
    @JvmField val id: Long = 0L,
    @JvmField val name: String? = null,
    @JvmField val title: String? = null,
    @JvmField val type: CalendarFilterType? = null,
    @JvmField val icon: String? = null,
    @JvmField val url: String? = null,
    @JvmField val filters: List<CalendarEvent> = emptyList(),
    @JvmField val events: List<CalendarEvent> = emptyList()
)

/**
 * A school (calendar) of the organization with its sections; filter is the section now shown.
 */
data class CalendarEvent2(
    @JvmField val id: Long = 0L,
    @JvmField val name: String? = null,
    @JvmField val filter: CalendarFilter? = null,
    @JvmField val filters: List<CalendarFilter> = emptyList()
)
