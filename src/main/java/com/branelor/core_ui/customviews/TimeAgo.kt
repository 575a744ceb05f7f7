/*
 * Rewrites any text set on the view. If the text parses as a UTC timestamp in one of the two
 * PATTERNS, the view shows a relative span such as "5 minutes ago"; otherwise the text is shown as
 * given.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * A text view given a timestamp (ISO 8601, UTC) that shows how long ago it was.
 */
class TimeAgo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(relative(text), type)
    }

    private fun relative(text: CharSequence?): CharSequence? {
        val value = text?.toString() ?: return text
        for (pattern in PATTERNS) {
            // A new format is built for each attempt, so calls don't share parser state. UTC is
            // set because the quoted 'Z' in the pattern is a literal, not a zone.
            val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            // A parse failure is swallowed and the next pattern tried; a value without
            // milliseconds fails the first pattern at the missing '.' and matches the second.
            val date = runCatching { format.parse(value) }.getOrNull() ?: continue
            // MINUTE_IN_MILLIS is the smallest unit shown, so anything under a minute old reads as
            // 0 minutes ago.
            return DateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
        }
        return text
    }

    private companion object {
        val PATTERNS = arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'")
    }
}
