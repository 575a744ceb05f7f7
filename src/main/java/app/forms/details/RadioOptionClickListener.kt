package app.forms.details

import android.view.View
import com.branelor.media.forms_v2.details.models.Option as Entry
import com.branelor.media.forms_v2.details.models.QuestionUI
import app.forms.details.FormQuestionAdapter as FormsFragment
import com.google.android.material.radiobutton.MaterialRadioButton

class RadioOptionClickListener(
    private val outer: FormsFragment,
    private val question: QuestionUI.SingleOptionQuestion,
    private val answerOption: Entry,
    private val holder: FormsFragment.SingleOptionViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val radioButton = v as MaterialRadioButton
        // The cast throws if the saved answer is not an Int; it is null when nothing is saved.
        val lastCheckedId = outer.viewModel.updatedQuestion.value?.answer as Int?
        question.options.forEach { it.selected = false }
        // Tapping the already saved option a second time clears the selection
        if (answerOption.id != lastCheckedId || !radioButton.isChecked) {
            holder.binding.autoCompleteTextView.setText(answerOption.label)
        } else {
            holder.binding.autoCompleteTextView.setText("")
            holder.binding.radioGroup.clearCheck()
        }
        // After clearCheck the button is unchecked, so the entry is stored as unselected.
        answerOption.selected = radioButton.isChecked
        holder.toggleExpanded(question)
        // Saves the question only after the flags and the panel are updated.
        outer.viewModel.updateQuestion(question)
    }
}
