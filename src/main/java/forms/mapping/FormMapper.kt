/*
 * Converts compliance form data records into domain objects and replaces every missing string with
 * an empty string. It also merges an updated question into a stored question list. buildForm maps
 * each supplied question through mapQuestion, which is also used for the response's status.
 */
package forms.mapping

import forms.data.ComplianceFormQuestion
import forms.data.ComplianceFormQuestionList
import forms.data.ComplianceFormResponse
import forms.domain.ComplianceForm
import forms.domain.ComplianceQuestion

class FormMapper {

    fun buildForm(
        response: ComplianceFormResponse?,
        questions: List<ComplianceFormQuestion>
    ): ComplianceForm {
        return ComplianceForm(
            id = response?.id ?: "",
            formId = response?.formId ?: "",
            label = response?.label ?: "",
            description = response?.description ?: "",
            prerequisites = response?.prerequisites
                ?.map { (it.formId ?: "") to it.answer.toBoolean() }
                ?.toMap() ?: emptyMap(),
            visibility = response?.visibility.toBoolean(),
            status = mapQuestion(response?.status),
            prerequisiteError = response?.prerequisiteError ?: "",
            category = response?.category ?: "",
            explanation = response?.explanation ?: "",
            questions = questions.map { mapQuestion(it) }
        )
    }

    fun mapQuestion(question: ComplianceFormQuestion?): ComplianceQuestion =
        ComplianceQuestion(
            id = question?.id ?: "",
            formId = question?.formId ?: "",
            question = question?.question ?: "",
            type = question?.type ?: "",
            configuration = question?.configuration ?: "",
            settings = question?.settings ?: "",
            value = question?.value ?: "",
            order = question?.order ?: "",
            explanationType = question?.explanationType ?: "",
            explanation = question?.explanation ?: ""
        )

    fun mergeQuestions(
        incoming: ComplianceFormQuestion?,
        existing: ComplianceFormQuestionList?
    ): List<ComplianceFormQuestion> = when {
        // The incoming question replaces any stored one with the same id and goes last. For
        // example, [a, b, c] with a new b gives [a, c, b]. With no stored list the result is
        // empty, even if a question came in.
        incoming != null ->
            existing?.questions
                ?.filter { it.id != incoming.id }
                ?.toMutableList()
                ?.also { it.add(incoming) }
                ?.toList()
                ?: emptyList()

        else -> existing?.questions?.toList() ?: emptyList()
    }
}
