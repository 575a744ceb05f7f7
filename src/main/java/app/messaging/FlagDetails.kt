package app.messaging

import com.google.gson.annotations.SerializedName

// for Flagged Messages
data class FlagDetails(
    @SerializedName("message_flag_id")
    val messageFlagId: String? = null,
    @SerializedName("reported_by")
    val reportedBy: String? = null,
    @SerializedName("resolution_type")
    val resolutionType: String? = null,
    @SerializedName("resolved_at")
    val resolvedAt: String? = null,
    @SerializedName("status")
    val status: String? = null
)
