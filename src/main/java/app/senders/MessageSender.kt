package app.senders

/** Who sends a message, as the rooms know the signed-in user. */
data class MessageSender(
    val name: String,
    val userId: String,
    val email: String,
    val avatarUrl: String,
    val title: String,
    val role: String
)
