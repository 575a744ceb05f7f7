/*
 * Describes a chat participant with name, email, avatar and user id, and can nest guardians as
 * further participants of the same type.
 */
package app.messaging

import com.google.gson.annotations.SerializedName

/**
 * participantType is filled from either an entityType or a participantType key.
 */
data class ParticipantDTO(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("avatarUrl")
    val avatarUrl: String? = null,
    @SerializedName(value = "entityType", alternate = ["participantType"])
    val participantType: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("guardians")
    val guardians: List<ParticipantDTO>? = null,
)
