/*
 * Drives the answering screen. load fetches the questions, then checks for an existing submission
 * so it can show results directly. submit validates the required answers before sending them. A
 * successful send, or an existing submission, leads to showResults, which pairs each question with
 * its graded answer. Failures surface as string resource ids in errorMessageId.
 */
package assessments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.dto.QuestionDTO
import app.api.dto.StudentResultsResponse
import app.api.dto.SubmitAnswerDTO
import app.common.DataResult
import com.branelor.newhope.R
import kotlinx.coroutines.launch

/**
 * An assessment to answer: its questions, then, once submitted, the answers with their points
 * and feedback and the score.
 */
class SubmitAssessmentViewModel(private val repository: AssessmentRepository) : ViewModel() {
    /**
     * Set by load and used by submit and showResults, so load must run first.
     */
    private var assessmentId = ""
    private var questions: List<QuestionDTO> = emptyList()

    private val mutableItems = MutableLiveData<List<QuestionItem>>()
    val items: LiveData<List<QuestionItem>> = mutableItems

    private val mutableResults = MutableLiveData<StudentResultsResponse?>()
    val results: LiveData<StudentResultsResponse?> = mutableResults

    private val mutableErrorMessageId = MutableLiveData<Int>()
    val errorMessageId: LiveData<Int> = mutableErrorMessageId

    val isSubmitted: Boolean get() = results.value != null

    fun load(id: String) {
        assessmentId = id
        viewModelScope.launch {
            when (val loaded = repository.questions(id)) {
                is DataResult.Error -> mutableErrorMessageId.value = R.string.loading_error
                is DataResult.Success -> {
                    questions = loaded.data
                    val submission = repository.submission(id)
                    // A failed submission lookup is treated as no submission, so the questions
                    // show unanswered.
                    if (submission is DataResult.Success && submission.data.submission != null) showResults()
                    else mutableItems.value = questions.map { QuestionItem(it) }
                }
            }
        }
    }

    /** Sends the answers; a required question without one is not sent. */
    fun submit(answers: Map<String, SubmitAnswerDTO>) {
        // A required question is missing when it has no entry, or its entry has neither a choice
        // nor non-blank text. Nothing is sent in that case.
        val missing = questions.any { it.requiredAnswer == true && answers[it.id]?.let(::isAnswered) != true }
        if (missing) {
            mutableErrorMessageId.value = R.string.required_answers_missing
            return
        }
        viewModelScope.launch {
            // Sends only the entries for loaded questions, in question order, and drops blank
            // ones.
            when (repository.submit(assessmentId, questions.mapNotNull { answers[it.id] }.filter(::isAnswered))) {
                is DataResult.Success -> showResults()
                is DataResult.Error -> mutableErrorMessageId.value = R.string.submit_failed
            }
        }
    }

    private suspend fun showResults() {
        when (val results = repository.results(assessmentId)) {
            is DataResult.Error -> mutableErrorMessageId.value = R.string.loading_error
            is DataResult.Success -> {
                val answers = results.data.answers.orEmpty().associateBy { it.questionId }
                // Results are set before items, so isSubmitted already reads true when the item
                // observers run.
                mutableResults.value = results.data
                mutableItems.value = questions.map { QuestionItem(it, answers[it.id]) }
            }
        }
    }

    /** The points given over the points of the questions, e.g. "3 / 5". */
    fun score(): String {
        // Points that are absent or are not numbers count as 0.
        val given = results.value?.answers.orEmpty().sumOf { it.pointsGiven?.toDoubleOrNull() ?: 0.0 }
        val total = questions.sumOf { it.points?.toDoubleOrNull() ?: 0.0 }
        return "${format(given)} / ${format(total)}"
    }

    /**
     * Whole values drop the decimal: 3.0 gives "3", while 2.5 stays "2.5".
     */
    private fun format(value: Double) = if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

    /**
     * Whitespace-only text, such as "  ", does not count as an answer.
     */
    private fun isAnswered(answer: SubmitAnswerDTO) = !answer.choiceId.isNullOrEmpty() || !answer.answerText.isNullOrBlank()
}
