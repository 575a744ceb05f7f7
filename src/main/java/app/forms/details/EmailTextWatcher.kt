/*
 * Handles each edit of an email answer field. It fetches the EmailQuestion at the holder's current
 * adapter position. When that question's maxLength passes isValid, it turns the text input
 * layout's limit error on or off. It then reports the question to the adapter's viewModel through
 * selectQuestion.
 */
package app.forms.details

import android.text.Editable
import android.text.TextWatcher
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.branelor.newhope.R
import extensions.isValid
import extensions.isWithinLimit
import extensions.toCount

class EmailTextWatcher(
    private val adapter: FormQuestionAdapter,
    private val holder: FormQuestionAdapter.EmailQuestionViewHolder,
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) = Unit

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) = Unit

    /**
     * The limit check reads question.text, not the edited s. The holder must still be bound, so
     * that bindingAdapterPosition indexes the adapter's list.
     */
    override fun afterTextChanged(s: Editable) {
        val question =
            adapter.getQuestion(
                holder.bindingAdapterPosition,
            ) as QuestionUI.EmailQuestion

        if (question
                .maxLength.isValid()
        ) {
            holder
                .binding
                .textInputLayout
                .isErrorEnabled =
                (
                        question.maxLength - question.text.length.toCount()
                        ).isWithinLimit()
            holder
                .binding
                .textInputLayout
                .error = if ((question.maxLength - question.text.length.toCount()).isWithinLimit()) {
                holder
                    .binding
                    .root
                    .context
                    .getString(R.string.char_limit_reached)
            } else {
                ""
            }
        }
        adapter.viewModel.selectQuestion(question)
    }
}
