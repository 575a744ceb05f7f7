/*
 * Reads the time picker's hour and minute, formats them as 12-hour text, and writes that text to
 * the row's label and the question's time.
 */
package app.forms.details

import android.view.View
import com.branelor.media.forms_v2.details.models.QuestionUI
import app.forms.details.FormQuestionAdapter as FormsFragment
import com.google.android.material.timepicker.MaterialTimePicker

class TimeClickListener(
    private val target: MaterialTimePicker,
    private val holder: FormsFragment.DateTimeQuestionViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val hour = target.hour
        val minute = target.minute
        // Hour 0 becomes 12 AM, 13:05 becomes "1:05 PM", and 12:30 stays "12:30 PM". Hours are not
        // zero-padded.
        val hourFormat = if (hour == 0) 12 else if (hour > 12) hour - 12 else hour
        val minuteFormat = if (minute < 10) "0$minute" else "$minute"
        val amPm = if (hour >= 12) "PM" else "AM"
        val time = "$hourFormat:$minuteFormat $amPm"
        holder.binding.timeValue.text = time
        (holder.binding.question as QuestionUI.DateTimeQuestion).time = time
    }
}
