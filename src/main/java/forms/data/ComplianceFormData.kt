/*
 * Nullable holders for a compliance form, its prerequisites and its questions: every field
 * defaults to null, so any of them may be left out on construction and readers must expect null. A
 * form's status is typed as a question record, and each prerequisite pairs a form id with an
 * answer string.
 */
package forms.data

data class ComplianceFormResponse(
    val id: String? = null,
    val formId: String? = null,
    val label: String? = null,
    val description: String? = null,
    val prerequisites: List<ComplianceFormPrerequisite>? = null,
    val visibility: String? = null,
    val status: ComplianceFormQuestion? = null,
    val prerequisiteError: String? = null,
    val category: String? = null,
    val explanation: String? = null
)

data class ComplianceFormPrerequisite(
    val formId: String? = null,
    val answer: String? = null
)

data class ComplianceFormQuestion(
    val id: String? = null,
    val formId: String? = null,
    val question: String? = null,
    val type: String? = null,
    val configuration: String? = null,
    val settings: String? = null,
    val value: String? = null,
    val order: String? = null,
    val explanationType: String? = null,
    val explanation: String? = null
)

data class ComplianceFormQuestionList(
    val questions: List<ComplianceFormQuestion>? = null
)
