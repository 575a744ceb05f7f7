package entities

/** A row of table `chats`: a chat thread of a class. */
data class ChatEntity(
    @JvmField val chatThreadId: String?,
    @JvmField val termId: String?,
    @JvmField val classId: String?,
    @JvmField val channel: String?,
    @JvmField val title: String?,
    @JvmField val attachmentCount: Int,
    @JvmField val lastMessageContent: String?,
    @JvmField val lastMessageSendAt: String?,
    @JvmField val unreadMessages: Boolean,
    @JvmField val unreadMessagesCount: Int,
    @JvmField val totalParticipants: Int,
    @JvmField val flaggedMessage: Int
)
