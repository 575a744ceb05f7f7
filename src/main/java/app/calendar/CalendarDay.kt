package app.calendar

/**
 * @param yearMonthDay in yyyy-MM-dd format, empty means nothing to show
 */
data class CalendarDay(
    val yearMonthDay: String = "",
    val text: String = ""
)
