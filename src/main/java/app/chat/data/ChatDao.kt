package app.chat.data

import androidx.collection.ArrayMap
import androidx.paging.DataSource
import entities.ChatEntity
import relations.ChatWithParticipants
import relations.ParticipantChatThreadCrossRef
import relations.ParticipantEntity

/** The class chats with their participants (tables `chats`, `ParticipantEntity`, `ParticipantChatThreadCrossRef`). */
interface ChatDao {
    suspend fun insertChat(chatEntity: ChatEntity)

    /** Writes the chats and the participants in one transaction; the links come from insertParticipantCrossRefs. */
    suspend fun insertChatsAndParticipants(chats: List<ChatEntity>, participants: List<ParticipantEntity>)

    suspend fun insertParticipantCrossRefs(crossRefs: List<ParticipantChatThreadCrossRef>)

    /** The chats of the class, newest message first, each with its participants. */
    fun getChatsByClassIdPaged(classId: String?): DataSource.Factory<Int, ChatWithParticipants>

    fun getChatById(chatThreadId: String?): ChatEntity?

    /** Adds to each chat id's list the participants of that chat. */
    fun loadParticipantsByChatId(participantsByChatId: ArrayMap<String, ArrayList<ParticipantEntity>>)

    fun deleteChatsByClassId(classId: String?)
}
