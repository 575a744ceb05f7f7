/*
 * Holds a teacher's id, first and last name, avatar URL and user id, each nullable, under Gson
 * keys.
 */
package app.api.dto

import com.google.gson.annotations.SerializedName as b_2

data class TeacherDTO(
    @b_2("id") val id: String? = null,
    @b_2("firstName") val firstName: String? = null,
    @b_2("lastName") val lastName: String? = null,
    @b_2("avatarUrl") val avatarUrl: String? = null,
    @b_2("userId") val userId: String? = null
)
