package app.forms.details

import com.branelor.media.forms_v2.details.models.Option as Entry
import com.branelor.media.forms_v2.details.models.QuestionUI
import app.forms.details.FormQuestionAdapter as FormsFragment

class OptionToggleAction(
    private val outer: FormsFragment,
    private val option: QuestionUI.MultipleSelectionQuestion
) : (Entry) -> Unit {

    /**
     * Flips the entry's selected flag, so each tap reverses it.
     */
    override fun invoke(it: Entry) {
        outer.viewModel.updateQuestion(option)
        it.selected = !it.selected
    }
}
