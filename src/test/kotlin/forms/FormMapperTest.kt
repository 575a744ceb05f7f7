/*
 * Plain JUnit tests of FormMapper with no Android runtime. They check how buildForm fills a form
 * from a nullable response and question list, and how mergeQuestions replaces a question by id.
 */
package forms

import forms.data.ComplianceFormPrerequisite
import forms.data.ComplianceFormQuestion
import forms.data.ComplianceFormQuestionList
import forms.data.ComplianceFormResponse
import forms.mapping.FormMapper
import org.junit.Assert.assertEquals
import org.junit.Test

class FormMapperTest {
    private val mapper = FormMapper()

    @Test
    fun buildFormFillsMissingFieldsAndMapsPrerequisites() {
        // A null response gives an empty id and label, visibility false, no prerequisites and a
        // status whose question is empty.
        val empty = mapper.buildForm(null, emptyList())
        assertEquals(listOf("", "", false, emptyMap<String, Boolean>()), listOf(empty.id, empty.label, empty.visibility, empty.prerequisites))
        assertEquals("", empty.status.question)
        val form = mapper.buildForm(
            ComplianceFormResponse(
                id = "c1", label = "Health", visibility = "true", status = ComplianceFormQuestion(id = "s", value = "done"),
                prerequisites = listOf(ComplianceFormPrerequisite("f1", "true"), ComplianceFormPrerequisite(null, "no"))
            ),
            listOf(ComplianceFormQuestion(id = "q1", question = "Vaccinated?"))
        )
        // Prerequisite value "true" maps to true and "no" to false, and a null form id becomes an
        // empty key.
        assertEquals(mapOf("f1" to true, "" to false), form.prerequisites)
        assertEquals(true, form.visibility)
        assertEquals("done", form.status.value)
        assertEquals(listOf("Vaccinated?"), form.questions.map { it.question })
        // A question given without a type gets an empty type.
        assertEquals("", form.questions[0].type)
    }

    @Test
    fun mergeQuestionsPutsTheIncomingQuestionLastInPlaceOfItsId() {
        val existing = ComplianceFormQuestionList(listOf("a", "b", "c").map { ComplianceFormQuestion(id = it, value = "old") })
        val merged = mapper.mergeQuestions(ComplianceFormQuestion(id = "b", value = "new"), existing)
        // The incoming b drops the old b and is appended, giving a, c, b. A null question leaves
        // the list as it was, and a null list gives an empty result even with a question.
        assertEquals(listOf("a" to "old", "c" to "old", "b" to "new"), merged.map { it.id to it.value })
        assertEquals(listOf("a", "b", "c"), mapper.mergeQuestions(null, existing).map { it.id })
        assertEquals(emptyList<ComplianceFormQuestion>(), mapper.mergeQuestions(ComplianceFormQuestion(id = "x"), null))
    }
}
