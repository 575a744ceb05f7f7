package app.sync

import app.attachments.Attachment
import app.messaging.AttachmentDTO
import app.messaging.ParticipantDTO

/**
 * A message as the local store keeps it. status: 0 sent, 1 sending, 2 failed to send; readBy holds
 * the userIds of the participants who read it.
 */
data class MessageEntity(
    val id: String,
    val threadId: String,
    val content: String?,
    val createdAt: String,
    val createdBy: ParticipantDTO?,
    val attachments: List<AttachmentDTO> = emptyList(),
    val flagged: Boolean = false,
    val flagId: String? = null,
    val status: Int = 0,
    val readBy: List<String> = emptyList()
)

/**
 * A message of a thread, with its attachments.
 */
data class Message(
    val id: String,
    val threadId: String,
    val content: String?,
    val createdAt: String,
    val sender: ParticipantDTO?,
    val attachments: List<Attachment>,
    val flagged: Boolean,
    val flagId: String?,
    val status: Int,
    val readBy: List<String> = emptyList()
)
