/*
 * Tests SubmitAssessmentViewModel against a signed-in app. The helper opened builds the view model
 * through the component's factory, observes its LiveData and loads assessment qz-1. Each test then
 * submits answers and reads the error, the stored submissions or the returned results.
 */
package app.assignments

import app.api.dto.SubmitAnswerDTO
import app.rooms.SignedInApp
import assessments.SubmitAssessmentViewModel
import com.branelor.newhope.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssessmentsTest {
    /**
     * JUnit makes a new instance per test, so each test has its own SignedInApp and server, closed
     * in stop.
     */
    private val app = SignedInApp()

    @After
    fun stop() = app.server.close()

    /**
     * The forever observers keep items and errorMessageId delivering while the test reads their
     * values.
     */
    private fun opened() = app.component.viewModelFactory.create(SubmitAssessmentViewModel::class.java).apply {
        items.observeForever { }
        errorMessageId.observeForever { }
        load("qz-1")
        app.waitUntil { items.value != null }
    }

    @Test
    fun questionsComeInTheirOrderAndAMissingRequiredAnswerIsNotSent() {
        val viewModel = opened()
        assertEquals(listOf("q1", "q2", "q3"), viewModel.items.value!!.map { it.question.id })
        assertTrue(viewModel.items.value!!.all { it.answer == null })
        viewModel.submit(mapOf("q3" to SubmitAnswerDTO("q3", answerText = "It lets some things in.")))
        assertEquals(R.string.required_answers_missing, viewModel.errorMessageId.value)
        // With q1 and q2 unanswered, nothing may reach the server.
        assertTrue(app.server.list("assessment_submissions").isEmpty())
    }

    @Test
    fun submittedAnswersComeBackAsResultsWithTheirPoints() {
        val viewModel = opened()
        viewModel.submit(mapOf(
            "q1" to SubmitAnswerDTO("q1", choiceId = "q1b"),
            "q2" to SubmitAnswerDTO("q2", choiceId = "q2b"),
            "q3" to SubmitAnswerDTO("q3", answerText = "It keeps the cell together and lets food in.")
        ))
        app.waitUntil { viewModel.results.value != null }
        assertEquals("submitted", viewModel.results.value!!.submission!!.status)
        // Points come per question in order: 2 and 0 for the two choices and none for the text
        // answer, and score gives "2 / 6".
        assertEquals(listOf("2", "0", null), viewModel.items.value!!.map { it.answer!!.pointsGiven })
        assertEquals("2 / 6", viewModel.score())

        // A second view model with no observers must still load the stored submission and its text
        // answer.
        val reopened = app.component.viewModelFactory.create(SubmitAssessmentViewModel::class.java)
        reopened.load("qz-1")
        app.waitUntil { reopened.results.value != null && reopened.items.value != null }
        assertEquals("It keeps the cell together and lets food in.", reopened.items.value!![2].answer!!.answerText)
    }
}
