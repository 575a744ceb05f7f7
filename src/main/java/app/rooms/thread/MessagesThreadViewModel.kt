/*
 * Backs the message thread screen as a view model that exposes LiveData and StateFlow fields for
 * the UI to observe. Picking a thread sets selectedThread, which rebuilds the paged message list
 * from the local message table, with a data source passed as the boundary callback. Sending with
 * no selected thread first creates one from recipientIds, selects it, and then sends the picked
 * images and documents together with any texts queued meanwhile. Recipients come from a repository
 * flow collected for the view model's lifetime, and banner messages are pushed as string resource
 * ids through _attachmentCount. Setting LiveData values means the suspend functions and
 * selectThread must run on the main thread.
 */
package app.rooms.thread

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.attachments.AttachmentsRepository
import app.attachments.model.MessageAttachment
import app.classes.ClassesRepository
import app.rooms.info.RoomsInfoRepository
import app.rooms.thread.data.MessagesDataSource
import app.rooms.thread.data.ThreadDataSource
import app.rooms.thread.data.ThreadDataSourceMapper
import app.rooms.thread.data.ThreadMessages
import app.sync.MessageEntityMapper
import app.sync.MessagesThreadRepository
import app.sync.RecipientsResource
import app.ui.listeners.MessageDraftListener
import app.common.DataResult
import app.util.Event
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.models.RecipientUI
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.newhope.R
import loader.LoadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MessagesThreadViewModel(
    roomsInfoRepository: RoomsInfoRepository,
    val messagesThreadRepository: MessagesThreadRepository,
    private val classRepository: ClassesRepository,
    val attachmentsRepository: AttachmentsRepository,
    val messageMapper: MessageMapper,
    private val dataSource: ThreadDataSource
) : MessageDraftListener() {

    /* Logged in User Information */
    val currentUserInfo = roomsInfoRepository.currentUserInfoFlow.value

    //region message attachments

    val _isLoading = MutableStateFlow(false)
    /**
     * Carries Event-wrapped string resource ids for banners, such as the thread-creation error and
     * the image and document limits; the initial Event(0) holds no resource.
     */
    val _attachmentCount = MutableStateFlow(Event(0))
    /**
     * Collection runs on the IO dispatcher, while the asLiveData builder still delivers values to
     * observers on the main thread.
     */
    val attachmentCount = _attachmentCount.asLiveData(Dispatchers.IO)

    //endregion

    //region Fields
    val selectedThread = MutableLiveData<ThreadUI>()

    /**
     * Every screen opens in NewThread; startCreatingThread, onRecipientAdded and a successful
     * first send move it forward.
     */
    val threadState: MutableLiveData<ThreadScreenState> = MutableLiveData(ThreadScreenState.NewThread)

    val threadStateLive: LiveData<ThreadScreenState> = threadState

    /**
     * True in every state except ExistingThread, as NotExistingThreadMapper decides.
     */
    val isCreatingEnabled: LiveData<Boolean> = Transformations.map(threadStateLive, NotExistingThreadMapper())

    val messageDraft: MutableLiveData<String> = MutableLiveData("")
    val messageDraftLive: LiveData<String> = messageDraft

    val refreshSignal = MutableLiveData<Any>()
    val refreshSignalLive: LiveData<Any> = refreshSignal

    val pendingMessage = MutableLiveData<Event<MessageUI>>()
    val pendingMessageLive: LiveData<Event<MessageUI>> = pendingMessage

    /**
     * Each new selectedThread builds a fresh ThreadMessages, and switchMap then observes only that
     * thread's paged list, so the previous thread's list stops delivering.
     */
    val messages: LiveData<PagedList<MessageUI>> = Transformations.switchMap(
        Transformations.map(selectedThread) { thread ->
            val threadId = thread.id
            val messagesDataSource =
                MessagesDataSource(viewModelScope, dataSource.repository, threadId)

            val repository = dataSource.repository
            // Rows are read from the messages DAO for this thread, mapped to entities and then,
            // page by page, to UI models.
            val dataSourceFactory = repository.messagesDao.getMessages(threadId)
                .map(MessageEntityMapper(repository))
                .mapByPage(ThreadDataSourceMapper(dataSource))

            // Pages of 20, with a first load of 60 and prefetching once 40 items remain, no
            // placeholders, and no cap on items kept in memory.
            val pagedList = dataSourceFactory.toLiveData(
                Config(
                    pageSize = 20,
                    prefetchDistance = 40,
                    enablePlaceholders = false,
                    initialLoadSizeHint = 60,
                    maxSize = Int.MAX_VALUE
                ),
                boundaryCallback = messagesDataSource
            )

            // The refresh lambda invalidates the current data source, which makes Paging build and
            // load a new list; the other two callbacks do nothing.
            ThreadMessages(
                pagedList,
                messagesDataSource.networkState.asLiveData(),
                MutableLiveData(),
                { pagedList.value?.dataSource?.invalidate() },
                {},
                {}
            )
        },
        PagedListMapper()
    )

    val lastResentMessageId = MutableLiveData<String>()
    val lastResentMessageIdLive: LiveData<String> = lastResentMessageId

    //endregion

    //region Search Recipient Inputs
    val searchQuery: MutableLiveData<String> = MutableLiveData("")

    val recipients: MutableLiveData<List<RecipientUI>> = MutableLiveData()

    /**
     * Simply forwards every recipients update.
     */
    val recipientsMediator = MediatorLiveData<List<RecipientUI>>().apply {
        addSource(recipients) {
            value = it
        }
    }
    val messageEvent = MutableLiveData<Event<MessageUI>>()
    val messageEventLive: LiveData<Event<MessageUI>> = messageEvent

    val isUploading = MutableLiveData(false)
    val isUploadingLive: LiveData<Boolean> = isUploading

    val createStatus = MutableLiveData<CreateStatus>()
    val createStatusLive: LiveData<CreateStatus> = createStatus

    val isChatEnabled = MutableLiveData<Boolean>()

    val isSearching = MutableLiveData<Boolean>()
    val isSearchingLive: LiveData<Boolean> = isSearching
    //endregion

    val attachmentMiddleMan = MutableLiveData<Event<MessageUI>>()
    val attachmentMiddleManLive: LiveData<Event<MessageUI>> = attachmentMiddleMan

    val attachmentMiddleMan2 = MutableLiveData<CreateStatus>()
    val attachmentMiddleManLive2: LiveData<CreateStatus> = attachmentMiddleMan2

    init {
        // Keeps the recipient list up to date, leaving out the logged in user
        viewModelScope.launch {
            RecipientsResource(messagesThreadRepository).flow.collect { result ->
                if (result is DataResult.Success) {
                    recipients.value = result.data.users
                        .filter {
                            // currentUserInfo was read once at construction, so the exclusion uses
                            // the user known at that moment.
                            it.userId != currentUserInfo.userId
                        }
                        .map {
                            messageMapper.toRecipientUI(it)
                        }
                }
            }
        }
    }

    //region Search Recipient Outputs
    val recipientsLive: LiveData<List<RecipientUI>> = recipientsMediator

    @JvmField val selectedRecipients = MutableStateFlow<List<RecipientUI>>(emptyList())
    //endregion

    val attachmentsMutable = MutableLiveData<List<MessageAttachment>>()
    val attachmentsLive: LiveData<List<MessageAttachment>> = attachmentsMutable

    //region Document Pager Outputs

    val documentsMutable = MutableLiveData<List<MessageAttachment>>()
    val documentsLive: LiveData<List<MessageAttachment>> = documentsMutable

    fun selectThread(thread: ThreadUI) {
        selectedThread.value = thread
        // Must follow the assignment only in the sense that both happen together; the subscription
        // uses the logged in user's id captured at construction.
        messagesThreadRepository.subscribeToThread(thread.id, currentUserInfo.userId)
    }

    override fun saveDraft() {
        // A null draft is saved as an empty string.
        messagesThreadRepository.saveDraft(messageDraft.value ?: "")
    }

    fun startCreatingThread() {
        threadState.value = ThreadScreenState.CreatingThread
    }

    fun resendMessage(message: MessageUI) {
        viewModelScope.launch {
            // The message is copied with status 1 before mapping, and the resent id is published
            // only after resend returns.
            messagesThreadRepository.resend(
                messageMapper.toMessage(
                    message.copy(status = 1)
                )
            )
            lastResentMessageId.value = message.id
        }
    }

    val isLoading: StateFlow<Boolean> = _isLoading

    /** A failed message whose resend-or-delete choice is to be shown. */
    val attachmentStatus = MutableLiveData<Event<MessageUI>>()
    val attachmentStatusLive: LiveData<Event<MessageUI>> = attachmentStatus

    /** The users a new thread is started with. */
    val recipientIds = MutableStateFlow<List<String>>(emptyList())

    /** The state of the loads of the selected thread's messages. */
    val networkState: LiveData<LoadResult> = messagesThreadRepository.networkState.asLiveData()

    /** Texts sent while the new thread was being created; they follow once it exists. */
    private val queuedTexts = ArrayList<String>()

    fun onRecipientAdded() {
        threadState.value = ThreadScreenState.CreatingThread
    }

    /**
     * Sends the text with the picked images and documents; without a selected thread, one is
     * started first with the chosen recipients.
     */
    suspend fun sendNewMessage(text: String) {
        // Images and documents go out in one send; for example, two images and one document make a
        // list of three attachments.
        val attachments = attachmentsMutable.value.orEmpty() + documentsMutable.value.orEmpty()
        // A blank text with no attachments sends nothing and leaves the loading flag untouched.
        if (text.isBlank() && attachments.isEmpty()) return
        var thread = selectedThread.value
        if (thread == null) {
            _isLoading.value = true
            thread = try {
                messagesThreadRepository.createThread(recipientIds.value)
            } catch (e: Exception) {
                // Any failure to create the thread is handled the same way as a null result.
                null
            }
            if (thread == null) {
                _isLoading.value = false
                _attachmentCount.emit(Event(R.string.error_create_thread_banner_content))
                // The picked attachments are still held here, because the lists are cleared only
                // after a thread exists.
                return
            }
            threadState.value = ThreadScreenState.ExistingThread
            selectThread(thread)
        }
        // The lists are cleared before sending, so the UI empties its pickers while the send is
        // running.
        attachmentsMutable.value = emptyList()
        documentsMutable.value = emptyList()
        val sent = messagesThreadRepository.sendMessage(thread.id, text, attachments)
        pendingMessage.value = Event(messageMapper.toMessageUI(sent))
        // Queued texts follow the main message in the order they were added, without attachments;
        // for example, a queue of "a" then "b" sends "a" first.
        while (queuedTexts.isNotEmpty()) {
            messagesThreadRepository.sendMessage(thread.id, queuedTexts.removeAt(0), emptyList())
        }
        // Also reached when a thread already existed, which leaves the flag false.
        _isLoading.value = false
    }

    /** A text sent while the new thread is being created waits for it. */
    suspend fun sendDraftMessage(text: String) {
        // Blank texts are dropped; the rest wait until the next sendNewMessage has sent its own
        // message.
        if (text.isNotBlank()) queuedTexts.add(text)
    }

    suspend fun showAttachmentLimit() {
        // Uses the same banner channel as the document limit and the thread-creation error.
        _attachmentCount.emit(Event(R.string.chat_max_images))
    }

    fun deleteMessage(message: MessageUI) {
        viewModelScope.launch { messagesThreadRepository.delete(messageMapper.toMessage(message)) }
    }

    fun unflagMessage(flagId: String) {
        // Any failure from unflag is caught and discarded.
        viewModelScope.launch { runCatching { messagesThreadRepository.unflag(flagId) } }
    }

    /** Loads the selected thread's newest messages again. */
    suspend fun getConversations() {
        // Does nothing when no thread is selected; otherwise it requests page 0.
        selectedThread.value?.let { messagesThreadRepository.loadPage(it.id, 0) }
    }

    enum class ThreadScreenState {
        NewThread,
        CreatingThread,
        ExistingThread,
        SearchingRecipients
    }

    private class PagedListMapper : Function<ThreadMessages<MessageUI>, LiveData<PagedList<MessageUI>>> {
        override fun apply(input: ThreadMessages<MessageUI>): LiveData<PagedList<MessageUI>> {
            // Only the paged list is kept; the network state and callbacks of ThreadMessages are
            // not exposed through messages.
            return input.pagedList
        }
    }

    private class NotExistingThreadMapper : Function<ThreadScreenState, Boolean> {
        override fun apply(input: ThreadScreenState) = input != ThreadScreenState.ExistingThread
    }

    enum class CreateStatus {
        Reset,
        Success,
        Error
    }
}
