/*
 * Records which participant read a message and when, as an unparsed timestamp string.
 */
package app.messaging

import com.google.gson.annotations.SerializedName

data class ReadReceiptDTO(
    @SerializedName("participant")
    val participant: ParticipantDTO? = null,
    @SerializedName(value = "read_at", alternate = ["readAt"])
    val readAt: String? = null,
)
