/*
 * Holds the state of the submit-assignment screen and coordinates loading an assignment, messaging
 * the teacher and turning in a submission. Each state value is kept in a MutableLiveData or
 * MutableStateFlow, and many are exposed as read-only LiveData. The internal ones are written by
 * SetAssignmentCollector and SendMessageCollector, which receive this view model. setAssignment
 * loads the assignment and fills the assignment, title, navigation and pending data. sendMessage
 * creates a thread and sends through SendMessageCollector. turnIn starts the upload confirmation,
 * submits, reapplies the returned assignment and reports progress through uploadState, which the
 * screen answers with onUploadSucceeded or onUploadFailed.
 */
package app.observers

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.assignments.AssignmentsRepository
import app.attachments.AttachmentsRepository
import app.auth.AuthRepository
import app.binding.Item
import app.common.DataResult
import app.common.Event
import app.drafts.AssignmentData
import app.drafts.SubmissionDraft
import app.loader.ClassesRepository
import app.messages.MessageThreadRepository
import app.rooms.RoomsInfoRepository
import app.submission.SubmitAssignmentRepository
import app.ui.listeners.BaseViewModel
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.newhope.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import loader.LoadResult

class SubmitAssignmentViewModel(
    internal val application: Application,
    internal val authRepository: AuthRepository,
    private val submitAssignmentRepository: SubmitAssignmentRepository,
    private val classesRepository: ClassesRepository,
    internal val messageThreadRepository: MessageThreadRepository,
    roomsInfoRepository: RoomsInfoRepository,
    internal val mapper: Mapper,
    private val attachmentsRepository: AttachmentsRepository,
    private val assignmentsRepository: AssignmentsRepository
) : BaseViewModel() {

    //region Setup
    internal val roomInfo = roomsInfoRepository.roomInfo.value
    //endregion

    //region State
    private val mutableHasChanges = MutableLiveData<Boolean>()
    val hasChanges: LiveData<Boolean> = mutableHasChanges

    internal val mutableIsSubmitting = MutableLiveData<Boolean>()
    val isSubmitting: LiveData<Boolean> = mutableIsSubmitting

    internal val mutableErrorMessageId = MutableLiveData<Int>()
    val errorMessageId: LiveData<Int> = mutableErrorMessageId

    private val mutableSuccessMessageId = MutableLiveData<Int>()
    val successMessageId: LiveData<Int> = mutableSuccessMessageId

    private val mutableToastMessageId = MutableLiveData<Int>()
    val toastMessageId: LiveData<Int> = mutableToastMessageId

    /**
     * Starts from an empty AssignmentUI, so ids and dates read before loading finishes are its
     * defaults.
     */
    internal val mutableAssignment = MutableStateFlow(AssignmentUI())
    val assignment: LiveData<AssignmentUI> = mutableAssignment.asLiveData()

    internal val mutableIsSubmitted = MutableLiveData<Boolean>()
    val isSubmitted: LiveData<Boolean> = mutableIsSubmitted

    /**
     * Shows the submit title until SetAssignmentCollector sets the title for the loaded
     * assignment.
     */
    internal val mutableTitle = MutableStateFlow(application.getString(R.string.submit_assignment))
    val title: LiveData<String> = mutableTitle.asLiveData()
    /**
     * onMessageSent flips this flag, so each successful send changes its value even when two sends
     * happen in a row.
     */
    private val mutableIsMessageSent = MutableLiveData(false)

    private val mutableButtonState = MutableLiveData<SubmitButtonState>(SubmitButtonState.TurnIn)

    internal val mutableNavigation = MutableLiveData<SubmitNavigation>()
    val navigation: LiveData<SubmitNavigation> = mutableNavigation

    private val mutableMessageBody = MutableLiveData<String>()
    private val mutableMessageSubject = MutableLiveData<String>()

    private val mutableAttachments = MutableStateFlow<List<Item>>(emptyList())
    val attachments: LiveData<List<Item>> = mutableAttachments.asLiveData()

    internal var pendingAssignmentData = AssignmentData()

    private val mutableSubmissionDraft = MutableLiveData<SubmissionDraft>()

    private val mutableShowConfirmation = MutableLiveData<Event<Boolean>>()
    val showConfirmation: LiveData<Event<Boolean>> = mutableShowConfirmation

    internal val mutableNavigateEvent = MutableLiveData<Event<String>>()
    val navigateEvent: LiveData<Event<String>> = mutableNavigateEvent

    private val mutableIsLoading = MutableLiveData(false)

    val currentUser = authRepository.currentUser.asLiveData()

    private val mutableSelectedIndex = MutableLiveData<Int?>(-1)
    val selectedIndex: LiveData<Int?> = mutableSelectedIndex

    /**
     * An empty id means no thread has been created; onCleared relies on this.
     */
    internal val mutableDraftId = MutableStateFlow("")

    private val mutableSubmission = MutableLiveData<SubmissionUI?>()
    //endregion

    override fun onCleared() {
        // Unsubscribes only when a message thread was created during this screen's life.
        mutableDraftId.value.takeIf { it.isNotEmpty() }?.let { messageThreadRepository.unsubscribeFromThread(it) }
    }

    fun addAttachment(item: Item) {
        // A new list is built and assigned so the StateFlow sees an unequal value and emits it.
        val mutableAttachments = this.mutableAttachments.value.toMutableList()
        mutableAttachments.add(item)

        this.mutableAttachments.value = mutableAttachments
    }

    /**
     * Reports a change when the body differs from the saved text, when any subject text exists, or
     * when the attachments differ from the saved ones; for example, saved text "a", body "a", no
     * subject and equal attachment lists give false.
     */
    fun updateHasChanges() {
        mutableHasChanges.postValue(
            when {
                pendingAssignmentData.text != mutableMessageBody.value.orEmpty() -> true
                mutableMessageSubject.value.orEmpty() != "" -> true
                pendingAssignmentData.attachments != attachments.value.orEmpty() -> true
                else -> false
            }
        )
    }

    fun saveDriveAttachments() {
        // Skipped once the submission is marked submitted, and also when there are no attachments.
        if (isSubmitted.value != true) {
            attachments.value?.takeIf { it.isNotEmpty() }?.let { items ->
                // Only attachments of type 2 are reported
                attachmentsRepository.confirmUploads("assignments", items.filter { it.type == 2 }.map { item -> item.id })
                    .launchIn(GlobalScope)
            }
        }
    }

    fun onMessageSent() {
        mutableIsLoading.value = false
        mutableToastMessageId.postValue(R.string.message_sent)
        // Posts the negation of the current value.
        mutableIsMessageSent.postValue(mutableIsMessageSent.value?.let { !it })
    }

    //region Composer
    fun sendMessage(subject: String) {
        // Loading stays on until onMessageSent, onMessageFailed or showSubmitSuccess turns it off.
        mutableIsLoading.value = true
        viewModelScope.launch {
            // The teacher is the only listed participant, with an empty id if no teacher is
            // loaded; the text passed as subject becomes the message body and resource text in
            // SendMessageCollector.
            messageThreadRepository.createThread(
                classesRepository.selectedClass.value.data.id,
                roomInfo.organizationId,
                listOf(assignment.value?.teacher?.userId.orEmpty())
            ).collect(SendMessageCollector(this, this@SubmitAssignmentViewModel, subject))
        }
    }
    //endregion

    //region API
    fun setAssignment(assignmentId: String) {
        // Collection runs on Dispatchers.IO, which is why SetAssignmentCollector uses postValue
        // for LiveData.
        viewModelScope.launch(Dispatchers.IO) {
            assignmentsRepository.getAssignment(assignmentId).collect(SetAssignmentCollector(this@SubmitAssignmentViewModel))
        }
    }
    //endregion

    fun setSelectedIndex(index: Int) {
        mutableSelectedIndex.value = index
    }

    fun showSubmitSuccess() {
        mutableIsLoading.value = false
        mutableShowConfirmation.value = Event(true)
    }

    fun submit(submission: SubmissionUI) {
        mutableSubmission.value = submission
        // The destination gets the submission and the loaded assignment's due date.
        navigate(
            SubmissionDetailsDirections(
                submission,
                mutableAssignment.value.dueDate
            )
        )
    }

    //region Composer and turning in (the screens' calls)
    private val mutableUploadState = MutableLiveData<LoadResult>()

    /** The state of turning the submission in. */
    val uploadState: LiveData<LoadResult> = mutableUploadState

    /** The files of the loaded submission. */
    val submissionAttachments: LiveData<List<Item>> = Transformations.map(assignment) { it.submission.content.attachments }

    /** The submission text as the user writes it. */
    fun setMessageBody(text: String) {
        // Assigned with value, so this must be called on the main thread.
        mutableMessageBody.value = text
    }

    /** A file the user uploaded for the submission. */
    fun addUpload(attachment: Attachment) = addAttachment(mapper.attachmentMapper.fromUpload(attachment))

    /** Turns the submission in with its text and files; the uploads are confirmed first. */
    fun turnIn() {
        // The assignment id, text and attachment ids are captured before the coroutine starts, so
        // edits made during the request are not sent.
        val assignmentId = mutableAssignment.value.id
        val text = mutableMessageBody.value.orEmpty()
        val ids = mutableAttachments.value.map { it.id }
        // This only starts the upload confirmation in GlobalScope; the submit below does not wait
        // for it.
        saveDriveAttachments()
        mutableIsSubmitting.value = true
        mutableUploadState.value = LoadResult(LoadResult.State.RUNNING)
        viewModelScope.launch {
            val result = submitAssignmentRepository.submit(assignmentId, text, ids)
            // On success the returned assignment is mapped like a freshly loaded one, so the
            // screen shows its new turned-in state.
            if (result is DataResult.Success) SetAssignmentCollector(this@SubmitAssignmentViewModel).emit(result)
            // A failure carries the error's message into the load result.
            mutableUploadState.value = when (result) {
                is DataResult.Success -> LoadResult(LoadResult.State.SUCCEEDED)
                is DataResult.Error -> LoadResult(LoadResult.State.FAILED, result.error.message)
            }
        }
    }

    fun onUploadSucceeded() {
        mutableIsSubmitting.value = false
        // The current body and attachments become the saved ones, so updateHasChanges reports no
        // changes until the user edits again.
        pendingAssignmentData = pendingAssignmentData.copy(text = mutableMessageBody.value.orEmpty(), attachments = attachments.value.orEmpty())
        showSubmitSuccess()
    }

    fun onUploadFailed() {
        mutableIsSubmitting.value = false
        mutableErrorMessageId.value = R.string.submit_failed
    }

    /** Ends loading and tells the user the message did not reach the teacher. */
    fun onMessageFailed() {
        // SendMessageCollector calls this when creating the thread fails.
        mutableIsLoading.value = false
        mutableToastMessageId.value = R.string.message_not_sent
    }
    //endregion
}
