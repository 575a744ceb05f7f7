/*
 * Gson models for the parts a message carries: what it is about, its attachments, and a bare
 * message reference by id.
 */
package app.messaging

import com.google.gson.annotations.SerializedName

/**
 * What a message is about, e.g. an assignment.
 */
data class AssociationDTO(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("text")
    val text: String? = null,
)

/**
 * The content type is read under either JSON key and written as content_type.
 */
data class AttachmentDTO(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName(value = "content_type", alternate = ["contentType"])
    val contentType: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("flagged")
    val isFlagged: Boolean? = false,
)

/**
 * Unlike the other models, the id has no default and cannot be null in Kotlin.
 */
data class ChatThreadMessageDTO(
    @SerializedName("id")
    val id: String
)
