package app.forms.elements

/**
 * One element (question) of a v2 form as the platform sends it. type is SHORT_ANSWER, PHONE_NUMBER,
 * EMAIL, DATE_TIME, SINGLE_CHOICE or MULTIPLE_CHOICE; maxLength 0 means no limit was given.
 */
data class FormV2Element(
    val id: Long = 0L,
    val type: String? = null,
    val title: String? = null,
    val description: String? = null,
    val required: Boolean = false,
    val maxLength: Int = 0,
    val options: List<Choice>? = null,
    val dropdown: Boolean = false,
) {
    /** One option of a choice element. */
    data class Choice(val id: Int = 0, val label: String? = null)
}
