/*
 * Gson reads the flag id from snake_case or camelCase keys.
 */
package app.messaging

import com.google.gson.annotations.SerializedName

data class FlagDetailsDTO(
    @SerializedName(value = "message_flag_id", alternate = ["messageFlagId"])
    val messageFlagId: String? = null
)
