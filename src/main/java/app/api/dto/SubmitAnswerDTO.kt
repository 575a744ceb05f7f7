/*
 * Answer to one question: questionId is non-null; text and choiceId (key questionChoiceId) default
 * null.
 */
package app.api.dto

import com.google.gson.annotations.SerializedName as b_2

data class SubmitAnswerDTO(
    @b_2("questionId") val questionId: String,
    @b_2("answerText") val answerText: String? = null,
    @b_2("questionChoiceId") val choiceId: String? = null
)
