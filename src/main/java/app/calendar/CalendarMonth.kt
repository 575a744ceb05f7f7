package app.calendar

/**
 * Months compare by value; adapters use yearMonth as identity.
 */
data class CalendarMonth(
    /**
     * In yyyy-MM format, gives uniqueness to the structure
     */
    val yearMonth: String,
    /**
     * E.g. "January 2000" or "December 1999"
     */
    val title: String,
    val days: List<CalendarDay>
)
