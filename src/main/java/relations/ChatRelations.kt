package relations

import entities.ChatEntity

/** A row of table `ParticipantEntity`. */
data class ParticipantEntity(
    @JvmField val participantId: String?,
    @JvmField val firstName: String?,
    @JvmField val lastName: String?,
    @JvmField val email: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val type: String?,
    @JvmField val userId: String?
)

/** A row of table `ParticipantChatThreadCrossRef`: the user `userId` takes part in the chat. */
data class ParticipantChatThreadCrossRef(@JvmField val chatThreadId: String?, @JvmField val userId: String?)

data class ChatWithParticipants(@JvmField val chat: ChatEntity?, @JvmField val participants: List<ParticipantEntity>)
