package app.messaging

import com.google.gson.annotations.SerializedName

/**
 *  {
 *     "chat_thread_message": {
 *         "id": "string"
 *     },
 *     "source": "string",
 *     "type": "string"
 * }
 */

data class UnflagMessageDTO(
    @SerializedName("chat_thread_message")
    var chatThreadMessage: ChatThreadMessageDTO,
    @SerializedName("source")
    var source: String,
    @SerializedName("type")
    var type: String
)
