/*
 * Builds a question's label for a TextView, appending a localized suffix in its own text
 * appearance when the question is not required. The class also acts as a Gson ObjectConstructor,
 * and its companion keeps shared constants and one INSTANCE.
 */
package app.forms.details

import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import com.branelor.newhope.R
import java.util.TreeMap
import ji.fc_2
import ji.gc_2
import mp.d1
import mp.u0_2
import oi.q0_2
import oi.s0
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import util.ValidationUtils

open class QuestionLabels() : q0_2, ObjectConstructor<Any> {

    constructor(owner: ConstructorConstructor) : this()

    override fun a(): Any? {
        s0.b
        return (fc_2.v.u.a() as gc_2).a()
    }

    /**
     * Gson receives a new, empty TreeMap on each call, so the map's keys come out sorted and must
     * be comparable with each other.
     */
    override fun construct(): Any = TreeMap<Any?, Any?>()

    companion object {

        @JvmField
        val COMPLETING_ALREADY = rp.t_2("COMPLETING_ALREADY")

        @JvmField
        val COMPLETING_WAITING_CHILDREN = rp.t_2("COMPLETING_WAITING_CHILDREN")

        @JvmField
        val COMPLETING_RETRY = rp.t_2("COMPLETING_RETRY")

        @JvmField
        val TOO_LATE_TO_CANCEL = rp.t_2("TOO_LATE_TO_CANCEL")

        @JvmField
        val SEALED = rp.t_2("SEALED")

        @JvmField
        val EMPTY_NEW = u0_2(false)

        @JvmField
        val EMPTY_ACTIVE = u0_2(true)

        @JvmField
        val INSTANCE = QuestionLabels()

        @JvmStatic
        fun setQuestionLabel(view: TextView, required: Boolean?, label: String?) {
            // A null label becomes empty, which leaves only the suffix for an optional question.
            val text = label ?: ""
            val spannable: SpannableString
            if (!ValidationUtils.orFalse(required)) {
                val hint = view.context.getString(R.string.question_optional_label)
                val fullText = text + hint
                spannable = SpannableString(fullText)
                // The style runs from the first occurrence of the suffix to the end of the text.
                // For a 4-character label and an 11-character suffix, that is 4 to 15.
                spannable.setSpan(
                    TextAppearanceSpan(
                        view.context,
                        R.style.TextAppearance_Branelor_Body2
                    ),
                    fullText.indexOf(hint),
                    fullText.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            } else {
                spannable = SpannableString(text)
            }
            view.setText(spannable, TextView.BufferType.SPANNABLE)
        }

        @JvmStatic
        fun unboxState(state: Any?): Any? = (state as? d1)?.a ?: state
    }
}
