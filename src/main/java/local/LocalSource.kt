package local

import androidx.collection.ArrayMap
import androidx.paging.DataSource
import app.chat.data.ChatDao
import app.messaging.ChatDTO
import entities.ChatEntity
import relations.ChatWithParticipants
import relations.ParticipantChatThreadCrossRef
import relations.ParticipantEntity

/** The conversations of the classes as the local store keeps them. */
class LocalSource(private val chatDao: ChatDao) {
    fun chats(classId: String): DataSource.Factory<Int, ChatWithParticipants> = chatDao.getChatsByClassIdPaged(classId)

    /** One stored conversation with its participants, or null. Call it off the main thread. */
    fun chat(threadId: String): ChatWithParticipants? = chatDao.getChatById(threadId)?.let { chat ->
        val participants = ArrayMap<String, ArrayList<ParticipantEntity>>().apply { put(threadId, ArrayList()) }
        chatDao.loadParticipantsByChatId(participants)
        ChatWithParticipants(chat, participants.getValue(threadId))
    }

    /** Replaces the class's stored conversations with the given ones. Call it off the main thread. */
    suspend fun replace(classId: String, chats: List<ChatDTO>) {
        chatDao.deleteChatsByClassId(classId)
        val entities = chats.map {
            ChatEntity(
                it.id, it.termId, it.classId ?: classId, it.channel, it.title, it.attachmentCount, it.lastMessageContent,
                it.lastMessageSendAt, it.unreadMessages, it.unreadMessagesCount, it.totalParticipants, it.flaggedMessage
            )
        }
        val participants = chats.flatMap { it.participants.orEmpty() }.distinctBy { it.id }.map {
            ParticipantEntity(it.id, it.firstName, it.lastName, it.email, it.avatarUrl, it.participantType, it.userId)
        }
        chatDao.insertChatsAndParticipants(entities, participants)
        chatDao.insertParticipantCrossRefs(chats.flatMap { chat ->
            chat.participants.orEmpty().map { ParticipantChatThreadCrossRef(chat.id, it.userId) }
        })
    }
}
