/*
 * Carries one chat message as Gson deserializes it, nesting the participant, read receipt and flag
 * DTOs. Delivery id, thread id, creation time, creator, receipts and flag details accept
 * snake_case or camelCase keys, while the other fields bind to one key.
 */
package app.messaging

import com.google.gson.annotations.SerializedName

/**
 * An absent flagged key leaves isFlagged false, but JSON null makes it null.
 */
data class MessageDTO(
    @SerializedName(value = "delivery_id", alternate = ["deliveryId"])
    val deliveryId: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("association")
    val association: AssociationDTO? = null,
    @SerializedName("attachments")
    val attachments: List<AttachmentDTO>? = null,
    @SerializedName(value = "chat_thread_id", alternate = ["chatThreadId"])
    val chatThreadId: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName(value = "created_at", alternate = ["createdAt"])
    val createdAt: String? = null,
    @SerializedName(value = "created_by", alternate = ["createdBy"])
    val createdBy: ParticipantDTO? = null,
    @SerializedName(value = "read_receipts", alternate = ["readReceipts"])
    val readReceipts: List<ReadReceiptDTO>? = null,
    @SerializedName("flagged")
    val isFlagged: Boolean? = false,
    @SerializedName(value = "flag_details", alternate = ["flagDetails"])
    val flagDetails: FlagDetailsDTO? = null,

    )
