package app.sync

import androidx.arch.core.util.Function
import app.attachments.Attachment

/**
 * Maps a stored message to a message of the thread.
 */
class MessageEntityMapper(private val repository: MessagesThreadRepository) : Function<MessageEntity, Message> {
    override fun apply(input: MessageEntity) = Message(
        input.id, input.threadId, input.content, input.createdAt, input.createdBy,
        input.attachments.map { repository.toAttachment(it) },
        input.flagged, input.flagId, input.status, input.readBy
    )
}
