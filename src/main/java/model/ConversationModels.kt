package model

/**
 * A conversation of a class as its row shows it; title is the one shown (see CryptoSource) and
 * participants are the other people in it.
 */
data class ConversationItem(
    val id: String,
    val name: String,
    val description: String,
    val imageUrl: String,
    val title: String,
    val memberCount: String,
    val lastMessage: String,
    val participants: List<ParticipantItem>,
    val lastMessageAt: String,
    val muted: Boolean,
    val unreadCount: Int,
    val type: Int,
    val status: Int
)

/** A person in a conversation. */
data class ParticipantItem @JvmOverloads constructor(
    val id: String?,
    val userId: String?,
    val firstName: String?,
    val lastName: String?,
    val role: String?,
    val email: String?,
    val avatarUrl: String?,
    val fullName: String = listOfNotNull(firstName, lastName).joinToString(" ")
)
