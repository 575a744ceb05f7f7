/*
 * Holds one answer choice of a question as Gson maps it, each field nullable with a null default.
 */
package app.api.dto

import com.google.gson.annotations.SerializedName as b_2

data class QuestionChoiceDTO(
    @b_2("id") val id: String? = null,
    @b_2("questionId") val questionId: String? = null,
    @b_2("title") val title: String? = null,
    @b_2("correctAnswer") val isCorrectAnswer: Boolean? = null
)
