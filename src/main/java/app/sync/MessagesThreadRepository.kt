package app.sync

import androidx.lifecycle.MutableLiveData
import app.attachments.Attachment
import app.common.DataResult
import app.messaging.AttachmentDTO
import app.messaging.ChatThreadMessageDTO
import app.messaging.CreateThreadDTO
import app.messaging.MessageDTO
import app.messaging.ParticipantDTO
import app.messaging.SendMessageDTO
import app.messaging.UnflagMessageDTO
import app.rooms.RoomsAPI
import app.threads.MessageThread
import app.threads.ThreadMessage
import auth.AuthRepository
import classes.ClassesRepository
import classes.RoomClass
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import events.ThreadEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import loader.LoadResult
import preferences.SharedPreferencesManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.inject.Provider

/**
 * A class's threads at the platform and their messages in the local store: pages of a thread's
 * messages, sending (a message shows as sending until the platform has it, and as failed when
 * it could not get there), resend, delete, flag and unflag, read receipts, drafts.
 */
class MessagesThreadRepository(
    private val api: Provider<RoomsAPI>,
    @JvmField val messagesDao: MessagesDao,
    private val classesRepository: ClassesRepository,
    private val authRepository: AuthRepository,
    private val preferences: SharedPreferencesManager
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The state of the last load of a page of messages. */
    val networkState = MutableStateFlow(LoadResult(LoadResult.State.SUCCEEDED))

    /** Messages of the signed-in account reaching the platform. */
    val threadEvents = MutableLiveData<ThreadEvent>()

    /** The thread the user has open. */
    var currentThreadId: String? = null
        private set

    private val classId: String get() = (classesRepository.selectedState.value as? RoomClass)?.id.orEmpty()

    /** Opens a thread for the user: its messages are marked read at the platform. */
    fun subscribeToThread(threadId: String, userId: String) {
        currentThreadId = threadId
        scope.launch { runCatching { api.get().markRead(threadId) } }
    }

    fun unsubscribeFromThread(threadId: String) {
        if (currentThreadId == threadId) currentThreadId = null
    }

    /** Keeps the unsent text of the open thread (or of the new thread). */
    fun saveDraft(text: String) {
        preferences.preferences.edit().putString(draftKey(currentThreadId), text).apply()
    }

    fun draft(threadId: String?): String = preferences.preferences.getString(draftKey(threadId), "").orEmpty()

    private fun draftKey(threadId: String?) = "message_draft_" + (threadId ?: "new")

    suspend fun recipients(): List<ParticipantDTO> =
        api.get().participants(classId).let { it.teachers.orEmpty() + it.students.orEmpty() }

    suspend fun members(threadId: String): List<ParticipantDTO> = api.get().threadParticipants(threadId)

    suspend fun threadAttachments(threadId: String): List<Attachment> =
        api.get().threadAttachments(threadId).map { toAttachment(it) }

    /** Loads a page of a thread's messages into the store; true while more pages may follow. */
    suspend fun loadPage(threadId: String, page: Int): Boolean {
        networkState.value = LoadResult(LoadResult.State.RUNNING)
        return try {
            val messages = api.get().messages(threadId, page, PAGE_SIZE)
            messagesDao.upsert(messages.map { toEntity(it) })
            networkState.value = LoadResult(LoadResult.State.SUCCEEDED)
            messages.size == PAGE_SIZE
        } catch (e: Exception) {
            networkState.value = LoadResult(LoadResult.State.FAILED, e.message)
            false
        }
    }

    /** Starts a thread of the selected class with the given users. */
    suspend fun createThread(userIds: List<String>): ThreadUI =
        api.get().createThread(classId, CreateThreadDTO(userIds)).let { ThreadUI(it.id, it.title.orEmpty()) }

    /** Starts a thread of the given class (of the organization) with the given users. */
    fun createThread(classId: String, organizationId: String, userIds: List<String>): Flow<DataResult<MessageThread>> = flow {
        val result = try {
            DataResult.Success(MessageThread(api.get().createThread(classId, CreateThreadDTO(userIds)).id))
        } catch (e: Exception) {
            DataResult.Error(e)
        }
        emit(result)
    }

    /** Sends a message known locally by its id, such as one about an assignment. */
    suspend fun sendMessage(message: ThreadMessage): Message = sendMessage(message.threadId, message.body, emptyList(), message.localId)

    suspend fun sendMessage(threadId: String, content: String, attachments: List<Attachment>): Message =
        sendMessage(threadId, content, attachments, UUID.randomUUID().toString())

    private suspend fun sendMessage(threadId: String, content: String, attachments: List<Attachment>, id: String): Message {
        val user = authRepository.currentUser.value
        val sender = ParticipantDTO(user.id.toString(), user.firstName, user.lastName, user.email, null, user.role, user.userId)
        val pending = MessageEntity(
            id, threadId, content, now(), sender,
            attachments.map { AttachmentDTO(it.id, it.title, it.contentType, it.url, it.flagged) }, status = 1
        )
        messagesDao.upsert(listOf(pending))
        return deliver(pending)
    }

    suspend fun resend(message: Message): Message? {
        val stored = messagesDao.find(message.id) ?: return null
        val pending = stored.copy(status = 1)
        messagesDao.upsert(listOf(pending))
        return deliver(pending)
    }

    private suspend fun deliver(pending: MessageEntity): Message {
        val entity = try {
            val body = SendMessageDTO(pending.id, pending.content.orEmpty(), pending.attachments.mapNotNull { it.id })
            toEntity(api.get().sendMessage(pending.threadId, body)).also {
                threadEvents.postValue(ThreadEvent(authRepository.currentUser.value.id, pending.threadId, 1))
            }
        } catch (e: Exception) {
            pending.copy(status = 2)
        }
        messagesDao.upsert(listOf(entity))
        return MessageEntityMapper(this).apply(entity)
    }

    /** Deletes a message; one whose sending failed may still have reached the platform. */
    suspend fun delete(message: Message) {
        runCatching { api.get().deleteMessage(message.threadId, message.id) }
        messagesDao.delete(message.id)
    }

    suspend fun flag(threadId: String, messageId: String) {
        messagesDao.upsert(listOf(toEntity(api.get().flagMessage(threadId, messageId))))
    }

    suspend fun unflag(flagId: String) {
        val stored = messagesDao.findByFlag(flagId) ?: return
        val body = UnflagMessageDTO(ChatThreadMessageDTO(stored.id), "chat_threads", "unflag")
        messagesDao.upsert(listOf(toEntity(api.get().unflagMessage(flagId, body))))
    }

    fun toAttachment(dto: AttachmentDTO) =
        Attachment(dto.id.orEmpty(), dto.title.orEmpty(), dto.contentType.orEmpty(), dto.url.orEmpty(), dto.isFlagged == true)

    private fun toEntity(dto: MessageDTO) = MessageEntity(
        dto.deliveryId ?: dto.id.orEmpty(), dto.chatThreadId.orEmpty(), dto.content, dto.createdAt.orEmpty(), dto.createdBy,
        dto.attachments.orEmpty(), dto.isFlagged == true, dto.flagDetails?.messageFlagId, 0,
        dto.readReceipts.orEmpty().mapNotNull { it.participant?.userId }
    )

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    companion object {
        const val PAGE_SIZE = 20
    }
}
