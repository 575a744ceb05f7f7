package app.ui.listeners

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val TIMESTAMP = "yyyy-MM-dd'T'HH:mm:ss'Z'"

/** A date as the platform's UTC timestamp. */
fun formatTimestamp(date: Date): String =
    SimpleDateFormat(TIMESTAMP, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

private fun parseTimestamp(value: String?): Date? = try {
    value?.takeIf { it.isNotEmpty() }?.let {
        SimpleDateFormat(TIMESTAMP, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it)
    }
} catch (e: ParseException) {
    null
}

/** The date of a platform timestamp ("Mar 4, 2025"), or "" when there is none. */
fun formatDate(value: String?): String =
    parseTimestamp(value)?.let { SimpleDateFormat("MMM d, yyyy", Locale.US).format(it) }.orEmpty()

/** The time of day of a platform timestamp ("3:30 PM"), or "" when there is none. */
fun formatTime(value: String?): String =
    parseTimestamp(value)?.let { SimpleDateFormat("h:mm a", Locale.US).format(it) }.orEmpty()
