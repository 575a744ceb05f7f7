/*
 * Groups participants into separate student and teacher lists, each null when absent.
 */
package app.messaging

import com.google.gson.annotations.SerializedName

data class ParticipantListDTO(
    @SerializedName("students")
    val students: List<ParticipantDTO>? = null,
    @SerializedName("teachers")
    val teachers: List<ParticipantDTO>? = null,

    )
