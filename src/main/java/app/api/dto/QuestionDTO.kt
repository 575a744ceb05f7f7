/*
 * Carries one question as Gson maps it: position and points are kept as strings, the required flag
 * and type are nullable, and its choices are nested as a list.
 */
package app.api.dto

import com.google.gson.annotations.SerializedName as b_2

data class QuestionDTO(
    @b_2("id") val id: String? = null,
    @b_2("title") val title: String? = null,
    @b_2("description") val description: String? = null,
    @b_2("position") val position: String? = null,
    @b_2("points") val points: String? = null,
    @b_2("requiredAnswer") val requiredAnswer: Boolean? = null,
    @b_2("questionType") val questionType: String? = null,
    @b_2("choices") val choices: List<QuestionChoiceDTO>? = null
)
