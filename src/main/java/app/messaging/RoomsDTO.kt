package app.messaging

import com.google.gson.annotations.SerializedName

/**
 * A class chat as the platform lists it, with its participants.
 */
data class ChatDTO(
    @SerializedName("id") val id: String = "",
    @SerializedName("term_id") val termId: String? = null,
    @SerializedName("class_id") val classId: String? = null,
    @SerializedName("channel") val channel: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("attachment_count") val attachmentCount: Int = 0,
    @SerializedName("last_message_content") val lastMessageContent: String? = null,
    @SerializedName("last_message_send_at") val lastMessageSendAt: String? = null,
    @SerializedName("unread_messages") val unreadMessages: Boolean = false,
    @SerializedName("unread_messages_count") val unreadMessagesCount: Int = 0,
    @SerializedName("total_participants") val totalParticipants: Int = 0,
    @SerializedName("flagged_message") val flaggedMessage: Int = 0,
    @SerializedName("participants") val participants: List<ParticipantDTO>? = null,
)

/** Starts a chat with the given users (the sender joins it too). */
data class CreateThreadDTO(@SerializedName("participants") val participants: List<String>)

/** A message to send; the delivery id makes a resend of the same message idempotent. */
data class SendMessageDTO(
    @SerializedName("delivery_id") val deliveryId: String,
    @SerializedName("content") val content: String,
    @SerializedName("attachments") val attachments: List<String>,
)

/** Ids of uploaded attachments. */
data class AttachmentIdsDTO(@SerializedName("ids") val ids: List<String>)
