package app.forms.details

import com.branelor.media.forms_v2.details.models.Option as Entry
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.branelor.newhope.R
import app.forms.details.FormQuestionAdapter as FormsFragment

class SelectionToggleAction(
    private val outer: FormsFragment,
    private val question: QuestionUI.MultipleOptionQuestion,
    private val binding: FormsFragment.MultipleOptionViewHolder
) : (Entry) -> Unit {

    override fun invoke(option: Entry) {
        outer.viewModel.updateQuestion(question)
        option.selected = !option.selected
        // The list mirrors the flag: first tap adds the entry, the next removes it.
        if (!binding.selectedOptions.contains(option)) {
            binding.selectedOptions.add(option)
        } else {
            binding.selectedOptions.remove(option)
        }
        // No selections clears the field; otherwise it shows a count, such as three.
        binding.binding.autoCompleteTextView.setText(if (binding.selectedOptions.isEmpty()) "" else binding.binding.root.context.getString(R.string.items_selected, binding.selectedOptions.size))
    }
}
