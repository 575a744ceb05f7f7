/*
 * Shows a Material time picker from the hosting activity's fragment manager when a date-time row
 * is tapped. The root context must be a FragmentActivity.
 */
package app.forms.details

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.timepicker.MaterialTimePicker
import app.forms.details.FormQuestionAdapter as FormsFragment

class DialogClickListener(
    private val target: MaterialTimePicker,
    private val holder: FormsFragment.DateTimeQuestionViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        target.show(
            ((holder.binding.root.context) as FragmentActivity).supportFragmentManager,
            null
        )
    }
}
