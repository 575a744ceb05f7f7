package app.forms.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import common.Event
import com.branelor.media.forms_v2.details.models.QuestionUI as FormQuestion
import app.forms.repository.FormRepository
import organization.OrganizationRepository
import app.ui.listeners.BaseViewModel
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import kotlinx.coroutines.flow.filterNotNull
import util.ValidationUtils

/**
 * Holds the state of one form being filled in. Each public LiveData is a read-only view of the
 * mutable field above it; SetFormAction and SubmitFormAction write those mutable fields directly.
 */
class FormV2DetailsViewModel(
    organizationRepository: OrganizationRepository,
    val repository: FormRepository,
    val mapper: QuestionMapper
) : BaseViewModel() {

    init {
        // The resulting LiveData is not kept
        FilteredAnswersFlow(organizationRepository.organization.filterNotNull()).asLiveData()
    }

    // Events
    val mutableRequiredEvent = MutableLiveData<Event<RequiredQuestion>>()
    val requiredEvent: LiveData<Event<RequiredQuestion>> = mutableRequiredEvent

    init {
        // Created without being kept
        MutableLiveData(ArrayList<Any>())
    }

    val mutableQuestions = MutableLiveData<List<FormQuestion>>()
    val questions: LiveData<List<FormQuestion>> = mutableQuestions

    val mutableSelectedQuestion = MutableLiveData<FormQuestion?>()
    val selectedQuestion: LiveData<FormQuestion?> = mutableSelectedQuestion

    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    val mutableRequiredQuestions =
        MutableLiveData<List<RequiredQuestion>>()
    val requiredQuestions: LiveData<List<RequiredQuestion>> =
        mutableRequiredQuestions

    val mutableAllRequiredAnswered =
        MutableLiveData<Boolean>(false)
    val allRequiredAnswered: LiveData<Boolean> =
        mutableAllRequiredAnswered

    val mutableCanSubmit =
        MutableLiveData<Boolean>(false)
    val canSubmit: LiveData<Boolean> = mutableCanSubmit

    val mutableSubmitEvent = MutableLiveData<Event<Boolean>>()
    val submitEvent: LiveData<Event<Boolean>> = mutableSubmitEvent

    val mutableRequiredIndex = MutableLiveData<Int>()
    val requiredIndex: LiveData<Int> = mutableRequiredIndex

    val mutableIsLastQuestion = MutableLiveData<Boolean>()
    val isLastQuestion = mutableIsLastQuestion

    @JvmField
    var form: FormV2? = null

    // The question whose answer a row last saved (updateQuestion)
    val mutableUpdatedQuestion = MutableLiveData<FormQuestion?>()
    val updatedQuestion: LiveData<FormQuestion?> = mutableUpdatedQuestion

    // Whether the last check found a required question unanswered (the screen shows it)
    val mutableRequiredPending = MutableLiveData<Boolean>()
    val requiredPending: LiveData<Boolean> = mutableRequiredPending

    fun setLoading(loading: Boolean) {
        mutableLoading.value = loading
    }

    /**
     * Picks the first required question whose needsAnswer() is true, emits it once as an event and
     * selects it. With no required list, or none pending, nothing is selected.
     */
    fun selectFirstUnansweredRequired() {
        val required = requiredQuestions.value?.firstOrNull { it.questionUI.needsAnswer() }
        mutableAllRequiredAnswered.value = required == null
        mutableRequiredPending.value = required != null
        required?.let {
            mutableRequiredEvent.postValue(Event(it))
            selectQuestion(it.questionUI)
        }
    }

    /**
     * The index is not range-checked, so an index outside questions throws. Nothing happens while
     * questions has no value, and reselecting the current question is skipped.
     */
    fun selectQuestionAt(index: Int) {
        questions.value?.let {
            val question = it[index]
            if (question != selectedQuestion.value) {
                selectQuestion(question)
            }
        }
    }

    /**
     * Saves a row's change of answer: the question becomes the updated and the selected one.
     */
    fun updateQuestion(question: FormQuestion) {
        mutableUpdatedQuestion.value = question
        selectQuestion(question)
    }

    fun selectQuestion(question: FormQuestion?) {
        mutableSelectedQuestion.value = question
        updateNavigationState(question)
        // requiredIndex is one-based: the question at position 2 in requiredQuestions gives 3.
        if (ValidationUtils.orFalse(question?.needsAnswer())) {
            mutableRequiredIndex.setValue(
                ValidationUtils.orZero(
                    requiredQuestions.value
                        ?.indexOfFirst { it.questionUI == question }) + 1
            )
        }
    }

    fun updateNavigationState(question: FormQuestion?) {
        mutableCanSubmit.setValue(
            ValidationUtils.orFalse(question?.isAnswered()) &&
                    allRequiredAnswered.value == true
        )
        // For a question at index 4 of 5 this gives 5 == 5, so true. When questions has no value
        // both sides are null and this is also true.
        mutableIsLastQuestion.setValue(
            questions.value?.indexOf(question)?.plus(1) == questions.value?.size
        )
    }

    data class RequiredQuestion(
        val questionUI: FormQuestion,
        val index: Int
    )
}
