package app.threads

import app.senders.MessageSender

/** A thread the platform started. */
data class MessageThread(val id: String)

enum class ResourceType { RESOURCE_TYPE_ASSIGNMENT }

/** What a message is about: the resource's id, a text about it and its type. */
data class MessageResource(val id: String, val text: String, val type: ResourceType)

/** A message to send to a thread, known locally by localId; status 1 while sending. */
data class ThreadMessage(
    val localId: String,
    val threadId: String,
    val createdAt: String,
    val sender: MessageSender,
    val resource: MessageResource,
    val body: String,
    val status: Int
)
