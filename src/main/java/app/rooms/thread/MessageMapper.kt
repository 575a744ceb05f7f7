/*
 * Converts between the platform's message models and the thread screen's UI models. Participants
 * become RecipientUI with a role string and a placeholder color. Messages map to MessageUI and
 * back. Attachments switch between the message's form and the file picker's form.
 */
package app.rooms.thread

import android.graphics.Color
import app.attachments.Attachment
import app.messaging.ParticipantDTO
import app.sync.Message
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.models.RecipientUI
import com.branelor.attachments.provider.domain.Attachment as PickedFile

/**
 * Maps the thread's messages, people and attachments between the platform's and the screen's forms.
 */
class MessageMapper {
    fun toRecipientUI(participant: ParticipantDTO): RecipientUI {
        // Missing name parts are skipped; with neither part present, the name is empty.
        val name = listOfNotNull(participant.firstName, participant.lastName).joinToString(" ")
        // floorMod keeps the index between 0 and 3 even for negative hashes. Example: a hash of -5
        // picks index 3. A null userId hashes to 0, giving the first color.
        val background = PLACEHOLDER_COLORS[Math.floorMod(participant.userId.hashCode(), PLACEHOLDER_COLORS.size)]
        // A null or unrecognised participant type falls back to role_member.
        val role = when (participant.participantType) {
            "teacher" -> R.string.role_teacher
            "student" -> R.string.role_student
            "parent" -> R.string.role_parent
            else -> R.string.role_member
        }
        return RecipientUI(participant.userId.orEmpty(), name, participant.avatarUrl, background, Color.WHITE, role)
    }

    fun toMessageUI(message: Message) = MessageUI(
        message.id, message.content, message.createdAt, message.sender?.let { toRecipientUI(it) },
        message.attachments, message.flagged, message.status, message.flagId, message.threadId
    )

    /**
     * Only the sender's userId and avatarUrl survive the trip back, and a null createdAt becomes
     * an empty string.
     */
    fun toMessage(message: MessageUI) = Message(
        message.id, message.threadId, message.content, message.createdAt.orEmpty(),
        message.createdBy?.let { ParticipantDTO(userId = it.userId, avatarUrl = it.avatarUrl) },
        message.messageAttachments, message.isFlagged, message.flagId, message.status
    )

    /** A picked attachment as the picker shows it among its selection. */
    fun mapToAttachment(item: Attachment) = PickedFile(item.id, item.title, item.contentType, item.url)

    /** A file the picker uploaded, as the message's attachment. */
    fun mapToItem(file: PickedFile) = Attachment(file.id, file.name, file.mime_type, file.url)

    private companion object {
        // Four placeholder colors, chosen per user by the hash in toRecipientUI.
        val PLACEHOLDER_COLORS = intArrayOf(
            Color.rgb(0x3F, 0x51, 0xB5), Color.rgb(0x00, 0x96, 0x88), Color.rgb(0xE9, 0x1E, 0x63), Color.rgb(0xFF, 0x98, 0x00)
        )
    }
}
