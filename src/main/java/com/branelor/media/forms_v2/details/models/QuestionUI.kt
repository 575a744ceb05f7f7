package com.branelor.media.forms_v2.details.models

/**
 * One question of a v2 form as the details screen shows it. `type` holds the question's title and
 * `placeholder` its description (SetFormAction fills them so); the answer is kept on the question
 * while the form is filled in.
 */
sealed class QuestionUI(
    val id: Int,
    val type: String?,
    val placeholder: String?,
    val required: Boolean,
) {
    /** The answer a screen saved for this question: the text, or the chosen option's id. */
    open val answer: Any? get() = null

    abstract fun isAnswered(): Boolean

    fun needsAnswer(): Boolean = required && !isAnswered()

    /** A question typed in a text field, limited to maxLength characters. */
    sealed class TextInputQuestion(id: Int, type: String?, placeholder: String?, required: Boolean, val maxLength: Int) :
        QuestionUI(id, type, placeholder, required) {
        var text: String = ""
        override val answer: String? get() = text.takeIf { it.isNotBlank() }
        override fun isAnswered() = text.isNotBlank()
    }

    class TextQuestion(id: Int, type: String?, placeholder: String?, required: Boolean, maxLength: Int) :
        TextInputQuestion(id, type, placeholder, required, maxLength)

    class PhoneNumberQuestion(id: Int, type: String?, placeholder: String?, required: Boolean, maxLength: Int) :
        TextInputQuestion(id, type, placeholder, required, maxLength)

    class EmailQuestion(id: Int, type: String?, placeholder: String?, required: Boolean, maxLength: Int) :
        TextInputQuestion(id, type, placeholder, required, maxLength)

    /** A date ("yyyy-MM-dd") with an optional time ("h:mm AM"). */
    class DateTimeQuestion(id: Int, type: String?, placeholder: String?, required: Boolean, val maxLength: Int) :
        QuestionUI(id, type, placeholder, required) {
        var date: String? = null
        var time: String? = null
        override fun isAnswered() = !date.isNullOrEmpty()
        fun formattedDate(): String? = date?.let { listOfNotNull(it, time).joinToString(" ") }
    }

    /** A question answered by choosing among options. */
    sealed class ChoiceQuestion(id: Int, type: String?, placeholder: String?, val options: List<Option>, required: Boolean) :
        QuestionUI(id, type, placeholder, required) {
        override fun isAnswered() = options.any { it.selected }
    }

    /** One choice from a dropdown list of radio buttons. */
    class SingleOptionQuestion(id: Int, type: String?, placeholder: String?, options: List<Option>, required: Boolean) :
        ChoiceQuestion(id, type, placeholder, options, required) {
        var expanded = false
        fun selectedChoice(): Int? = options.firstOrNull { it.selected }?.id
        override val answer: Int? get() = selectedChoice()
    }

    /** One choice from radio buttons shown in the row. */
    class SingleSelectionQuestion(id: Int, type: String?, placeholder: String?, options: List<Option>, required: Boolean) :
        ChoiceQuestion(id, type, placeholder, options, required) {
        fun selectedChoice(): Int? = options.firstOrNull { it.selected }?.id
        fun selectedId(): Int? = selectedChoice()
        override val answer: Int? get() = selectedChoice()
    }

    /** Any number of choices from a dropdown list. */
    class MultipleOptionQuestion(id: Int, type: String?, placeholder: String?, options: List<Option>, required: Boolean) :
        ChoiceQuestion(id, type, placeholder, options, required) {
        var expanded = false
        fun selection() = Selection(options.filter { it.selected })
    }

    /** Any number of choices from a list shown in the row. */
    class MultipleSelectionQuestion(id: Int, type: String?, placeholder: String?, options: List<Option>, required: Boolean) :
        ChoiceQuestion(id, type, placeholder, options, required) {
        fun selection() = Selection(options.filter { it.selected })
    }

    /** A value on a slider. */
    class ScaleQuestion(id: Int, type: String?, placeholder: String?, required: Boolean) :
        QuestionUI(id, type, placeholder, required) {
        var value: Int? = null
        override fun isAnswered() = value != null
    }

    /** The options chosen in a multiple-choice question. */
    data class Selection(val options: List<Option>)
}
