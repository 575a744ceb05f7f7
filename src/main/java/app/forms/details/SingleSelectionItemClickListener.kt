package app.forms.details

import android.view.View
import com.branelor.media.forms_v2.details.models.Option
import com.branelor.media.forms_v2.details.models.QuestionUI

/**
 * A tap on one radio button of a one-choice question listed in its row: that option becomes the
 * only chosen one, and the question is saved.
 */
class SingleSelectionItemClickListener(
    private val question: QuestionUI.SingleSelectionQuestion,
    private val option: Option,
    private val adapter: FormQuestionAdapter,
    private val holder: FormQuestionAdapter.SingleSelectViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        question.options.forEach { it.selected = it == option }
        adapter.viewModel.updateQuestion(question)
    }
}
