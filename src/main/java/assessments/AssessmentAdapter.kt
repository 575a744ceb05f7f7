/*
 * Renders each QuestionItem as a vertical row built in code: a title, a radio group for choices or
 * a text field, and a result line. Picking a choice or typing writes into answers, keyed by
 * question id, which the screen reads when it submits. A bound submitted answer takes priority
 * over answers and disables the inputs. A recycled row has its listeners detached before it is
 * rebuilt, so that rebinding does not write into another question's entry.
 */
package assessments

import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.api.dto.SubmitAnswerDTO
import com.branelor.newhope.R

/**
 * The questions of an assessment: a choice question is answered by picking one choice, any other
 * by text; the answers given are kept in answers by question id. A question that has its
 * submitted answer shows it with the points given and the feedback, and takes no new answer.
 */
class AssessmentAdapter : ListAdapter<QuestionItem, AssessmentAdapter.Holder>(Diff) {
    /**
     * Keeps insertion order. Each change replaces the whole entry, so a choice answer carries no
     * text and a text answer carries no choice.
     */
    val answers = LinkedHashMap<String, SubmitAnswerDTO>()

    class Holder(val view: LinearLayout) : RecyclerView.ViewHolder(view) {
        val title = TextView(view.context)
        val choices = RadioGroup(view.context)
        val text = EditText(view.context).apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE }
        val result = TextView(view.context)

        init {
            listOf(title, choices, text, result).forEach { view.addView(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(0, 16, 0, 16)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (question, answer) = getItem(position)
        val questionId = question.id.orEmpty()
        val submitted = answer != null
        val context = holder.view.context
        holder.title.text = listOfNotNull(question.title, question.description?.takeIf { it.isNotEmpty() }).joinToString("\n")
        val choices = question.choices.orEmpty()
        // The old listener is removed before the buttons are rebuilt, so checking the chosen
        // button during binding does not fire the previous question's listener.
        holder.choices.setOnCheckedChangeListener(null)
        holder.choices.removeAllViews()
        holder.choices.visibility = if (choices.isEmpty()) View.GONE else View.VISIBLE
        holder.text.visibility = if (choices.isEmpty()) View.VISIBLE else View.GONE
        val chosen = answer?.choiceIds?.firstOrNull() ?: answers[questionId]?.choiceId
        choices.forEachIndexed { index, choice ->
            holder.choices.addView(RadioButton(context).apply {
                // Ids start at 1 so the listener can map checkedId back to a choice by index. A
                // cleared group reports -1, which finds no choice, so a null choiceId is stored.
                id = index + 1
                text = choice.title
                isChecked = choice.id == chosen
                isEnabled = !submitted
            })
        }
        holder.choices.setOnCheckedChangeListener { _, checkedId ->
            answers[questionId] = SubmitAnswerDTO(questionId, choiceId = choices.getOrNull(checkedId - 1)?.id)
        }
        // The tag is cleared while the stored text is set, so the watcher finds no question and
        // writes nothing. The tag is restored afterwards.
        holder.text.tag = null
        holder.text.setText(answer?.answerText ?: answers[questionId]?.answerText)
        holder.text.isEnabled = !submitted
        holder.text.tag = questionId
        // Marks that this field already has its watcher, so a recycled row does not add a second
        // one. The watcher reads the current question from the tag at each change.
        if (holder.text.getTag(R.id.answer_watcher) == null) {
            holder.text.setTag(R.id.answer_watcher, true)
            holder.text.doAfterTextChanged { editable ->
                (holder.text.tag as? String)?.let { answers[it] = SubmitAnswerDTO(it, answerText = editable?.toString()) }
            }
        }
        holder.result.visibility = if (submitted) View.VISIBLE else View.GONE
        // For example, pointsGiven "2" on a question worth "5" with feedback "Good" formats 2 and
        // 5 into assessment_points, then adds Good on a new line. A missing pointsGiven shows "-".
        holder.result.text = answer?.let {
            context.getString(R.string.assessment_points, it.pointsGiven ?: "-", question.points.orEmpty()) +
                (it.feedback?.takeIf { feedback -> feedback.isNotEmpty() }?.let { feedback -> "\n$feedback" } ?: "")
        }
    }

    private object Diff : DiffUtil.ItemCallback<QuestionItem>() {
        /**
         * Rows match by question id. Contents compare the whole item, so a question that gains its
         * answer is rebound.
         */
        override fun areItemsTheSame(oldItem: QuestionItem, newItem: QuestionItem) = oldItem.question.id == newItem.question.id
        override fun areContentsTheSame(oldItem: QuestionItem, newItem: QuestionItem) = oldItem == newItem
    }
}
