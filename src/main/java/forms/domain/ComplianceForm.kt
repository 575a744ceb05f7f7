/*
 * Non-null, fully typed counterparts of the compliance form data records: prerequisites become a
 * String-to-Boolean map, visibility becomes a Boolean, and the question list sits on the form
 * itself.
 */
package forms.domain

data class ComplianceForm(
    val id: String,
    val formId: String,
    val label: String,
    val description: String,
    val prerequisites: Map<String, Boolean>,
    val visibility: Boolean,
    val status: ComplianceQuestion,
    val prerequisiteError: String,
    val category: String,
    val explanation: String,
    val questions: List<ComplianceQuestion>
)

data class ComplianceQuestion(
    val id: String,
    val formId: String,
    val question: String,
    val type: String,
    val configuration: String,
    val settings: String,
    val value: String,
    val order: String,
    val explanationType: String,
    val explanation: String
)
