/*
 * Opens a Material date picker over the hosting activity's fragment manager when a date question's
 * row is tapped.
 */
package app.forms.details

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.MaterialDatePicker
import app.forms.details.FormQuestionAdapter as FormsFragment

class DatePickerClickListener(private val picker: MaterialDatePicker<Long>, private val owner: FormsFragment.DateTimeQuestionViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The holder's root context must be a FragmentActivity, otherwise this cast throws.
        picker.show(
            ((owner.binding.root.context) as FragmentActivity).supportFragmentManager,
            null
        )
    }
}
