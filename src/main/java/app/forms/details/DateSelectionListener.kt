/*
 * Handles the confirm button of a date picker for a date question. It writes the chosen day both
 * to the row's label and to the question model.
 */
package app.forms.details

import com.branelor.media.forms_v2.details.models.QuestionUI
import app.forms.details.FormQuestionAdapter as FormsFragment
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DateSelectionListener(private val owner: FormsFragment.DateTimeQuestionViewHolder) : MaterialPickerOnPositiveButtonClickListener<Long> {

    override fun onPositiveButtonClick(it: Long?) {
        // Both formats use UTC because the picker's value is UTC milliseconds, so the day does not
        // shift. For example, 0 is shown as "Jan 1, 1970" and stored as "1970-01-01".
        val dateString =
            SimpleDateFormat(
                "MMM d, yyyy",
                Locale.getDefault()
            ).apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(it)
        owner.binding.dateValue.text = dateString
        (owner.binding.question as QuestionUI.DateTimeQuestion).date =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(
                    it
                )
    }
}
