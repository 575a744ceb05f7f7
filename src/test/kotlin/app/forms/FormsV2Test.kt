/*
 * Loads Forms V2 questions from a BackendServer into FormV2DetailsViewModel and
 * FormQuestionAdapter, then checks question mapping, required-answer navigation, submission and
 * row rebinding. Each test starts a server and stores its URL and a token issued for "p1" before
 * anything is loaded. loaded sets the form, runs SetFormAction to completion and idles the main
 * looper, so the tests read settled LiveData values. Adapter tests submit lists whose diff
 * finishes off the main thread, so settle polls until the change is visible.
 */
package app.forms

import android.os.Looper
import androidx.appcompat.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.di2.ApplicationComponent
import app.forms.details.FormQuestionAdapter
import app.forms.details.FormV2DetailsViewModel
import app.forms.details.SelectionToggleAction
import app.forms.details.SetFormAction
import app.forms.details.SubmitFormAction
import com.branelor.media.forms_v2.details.models.Option
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.newhope.R
import com.branelor.stubs.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.SharedPreferencesManager

@RunWith(RobolectricTestRunner::class)
class FormsV2Test {
    private lateinit var server: BackendServer
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The nine-question form with ids 11 to 19 that most tests use.
     */
    private val fieldTrip = FormV2(1, "field-trip-2024", "Field trip permission")

    @Before
    fun startServer() {
        server = BackendServer.start(0)
        SharedPreferencesManager(app).preferences.edit()
            .putString("auth_url", server.url()).putString("auth_token", server.issueToken("p1")).commit()
    }

    @After
    fun stopServer() = server.close()

    /** The details view model (through the component) with the form's questions loaded. */
    private fun loaded(form: FormV2 = fieldTrip): FormV2DetailsViewModel {
        val vm = ApplicationComponent.of(app).viewModelFactory.create(FormV2DetailsViewModel::class.java)
        // The form is assigned to the view model before SetFormAction runs on it.
        vm.form = form
        runBlocking { SetFormAction(vm, form).execute() }
        // Idling delivers anything posted to the main thread before the caller reads the view
        // model.
        shadowOf(Looper.getMainLooper()).idle()
        return vm
    }

    /**
     * first throws if no loaded question has this id.
     */
    private fun FormV2DetailsViewModel.question(id: Int) = questions.value!!.first { it.id == id }

    /**
     * Answers the three required questions, 11, 12 and 15, choosing the second option of 15.
     */
    private fun answerRequired(vm: FormV2DetailsViewModel) {
        (vm.question(11) as QuestionUI.TextQuestion).text = "Sam Lee"
        (vm.question(12) as QuestionUI.PhoneNumberQuestion).text = "555-0100"
        (vm.question(15) as QuestionUI.SingleSelectionQuestion).options[1].selected = true
    }

    @Test
    fun setFormMapsEveryElementTypeAndSelectsTheFirstQuestion() {
        val vm = loaded()
        assertEquals(
            listOf("TextQuestion", "PhoneNumberQuestion", "EmailQuestion", "DateTimeQuestion", "SingleSelectionQuestion",
                "SingleOptionQuestion", "MultipleSelectionQuestion", "MultipleOptionQuestion", "TextQuestion"),
            vm.questions.value!!.map { it.javaClass.simpleName })
        assertEquals(11, vm.selectedQuestion.value!!.id)
        // Each pair is a required question's id with its index in the questions list.
        assertEquals(listOf(11 to 0, 12 to 1, 15 to 4), vm.requiredQuestions.value!!.map { it.questionUI.id to it.index })
        assertEquals(40, (vm.question(11) as QuestionUI.TextQuestion).maxLength)
        // a short answer without a limit gets 100
        assertEquals(100, (loaded(FormV2(2, "lunch-survey-2024")).question(22) as QuestionUI.TextQuestion).maxLength)
    }

    @Test
    fun requiredQuestionsBlockSubmitUntilAnswered() {
        val vm = loaded()
        vm.selectFirstUnansweredRequired()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(vm.allRequiredAnswered.value!!)
        assertTrue(vm.requiredPending.value!!)
        // With nothing answered, the required event points at list index 0, question 11.
        assertEquals(0, vm.requiredEvent.value!!.peekContent().index)
        (vm.question(11) as QuestionUI.TextQuestion).text = "Sam Lee"
        vm.selectFirstUnansweredRequired()
        assertEquals(12, vm.selectedQuestion.value!!.id)
        // requiredIndex is 2 for question 12, the second of the three required ones, while its
        // list index is 1.
        assertEquals(2, vm.requiredIndex.value)
        assertFalse(vm.canSubmit.value!!)
        answerRequired(vm)
        vm.selectFirstUnansweredRequired()
        assertTrue(vm.allRequiredAnswered.value!!)
        assertFalse(vm.requiredPending.value!!)
        // Index 8 is question 19, the last of the nine.
        vm.selectQuestionAt(8)
        assertTrue(vm.isLastQuestion.value!!)
        vm.selectQuestion(vm.question(15))
        // With all required answers given, canSubmit is true even with question 15, not the last
        // one, selected.
        assertTrue(vm.canSubmit.value!!)
    }

    @Test
    fun submitSendsTheAnswersTheStandInKeeps() {
        val vm = loaded()
        answerRequired(vm)
        (vm.question(14) as QuestionUI.DateTimeQuestion).apply { date = "2024-05-02"; time = "9:05 AM" }
        (vm.question(17) as QuestionUI.MultipleSelectionQuestion).options.forEach { it.selected = it.id != 172 }
        runBlocking { SubmitFormAction(vm).execute() }
        // false here means submit reported no error; the refused case below reports true.
        assertEquals(false, vm.submitEvent.value!!.peekContent())
        val answers = server.list("form_v2_submissions").single()["answers"] as List<*>
        // Text answers are sent as shortAnswer and choices as choice: date and time are joined by
        // a space, question 15 sends option 152, and 17 sends one entry each for 171 and 173.
        // Unanswered 13, 16, 18 and 19 send nothing.
        assertEquals(
            listOf("11=Sam Lee", "12=555-0100", "14=2024-05-02 9:05 AM", "15=152", "17=171", "17=173"),
            answers.map { (it as Map<*, *>).let { a -> "${a["questionId"]}=${a["shortAnswer"] ?: a["choice"]}" } })
    }

    @Test
    fun submitReportsAnErrorWhenTheFormIsRefused() {
        val vm = loaded()
        runBlocking { SubmitFormAction(vm).execute() }
        assertEquals(true, vm.submitEvent.value!!.peekContent())
        // With no answers given, the server's submissions list stays empty.
        assertTrue(server.list("form_v2_submissions").isEmpty())
    }

    /** Waits for the adapter's list diff, which runs on a background thread. */
    private fun settle(until: () -> Boolean) {
        // At most 500 rounds of idling and 10 ms sleeps; if the condition never holds it returns
        // anyway and the next assertion fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun reboundRowsShowOnlyTheirOwnQuestion() {
        val vm = loaded()
        val adapter = FormQuestionAdapter(vm)
        adapter.submitList(vm.questions.value)
        // The themed context lets the rows inflate with the app's theme.
        val parent = FrameLayout(ContextThemeWrapper(app, R.style.Theme_Branelor))
        // radio buttons are not added again on a second bind
        val single = adapter.onCreateViewHolder(parent, adapter.getItemViewType(4)) as FormQuestionAdapter.SingleSelectViewHolder
        repeat(2) { adapter.onBindViewHolder(single, 4) }
        // Two children after two binds, so the options were added once, not twice.
        assertEquals(2, single.binding.radioGroup.childCount)
        // a text row that showed the 40-character name keeps no limit for the open question
        val text = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) as FormQuestionAdapter.TextQuestionViewHolder
        adapter.onBindViewHolder(text, 0)
        // Position 0 is question 11 with its limit of 40; position 8 is the last text question.
        adapter.onBindViewHolder(text, 8)
        assertEquals(0, text.binding.etAnswerResponse.filters.size)
        // a reused dropdown row counts the chosen options of its new question only
        (vm.question(18) as QuestionUI.MultipleOptionQuestion).options.take(2).forEach { it.selected = true }
        val multiple = adapter.onCreateViewHolder(parent, adapter.getItemViewType(7)) as FormQuestionAdapter.MultipleOptionViewHolder
        adapter.onBindViewHolder(multiple, 7)
        val other = QuestionUI.MultipleOptionQuestion(99, "Other", null, listOf(Option(991, "A")), false)
        adapter.submitList(vm.questions.value!!.toMutableList().also { it[7] = other })
        settle { adapter.getQuestion(7) == other }
        adapter.onBindViewHolder(multiple, 7)
        // Toggling the new question's only option shows one selection, not three counting question
        // 18's.
        SelectionToggleAction(adapter, other, multiple).invoke(other.options[0])
        assertEquals("1 selected", multiple.binding.autoCompleteTextView.text.toString())
    }

    @Test
    fun aQuestionWithTheSameIdIsTheSameRow() {
        val vm = loaded()
        val adapter = FormQuestionAdapter(vm)
        adapter.submitList(vm.questions.value)
        val changes = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { changes += "changed $positionStart" }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { changes += "inserted $positionStart" }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { changes += "removed $positionStart" }
        })
        // Keeps id 13, the email question at position 2, but as a TextQuestion with other values.
        val renewed = QuestionUI.TextQuestion(13, "Parent e-mail", null, false, 60)
        adapter.submitList(vm.questions.value!!.toMutableList().also { it[2] = renewed })
        settle { changes.isNotEmpty() }
        // A single change at 2, not a removal and an insertion, even though the row's class
        // changed.
        assertEquals(listOf("changed 2"), changes)
    }
}
