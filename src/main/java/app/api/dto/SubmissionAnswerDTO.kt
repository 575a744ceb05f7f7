/*
 * Holds one stored answer as Gson maps it; JSON key questionChoiceIds fills choiceIds, and points
 * given stay a string beside feedback.
 */
package app.api.dto

import com.google.gson.annotations.SerializedName as b_2

data class SubmissionAnswerDTO(
    @b_2("id") val id: String? = null,
    @b_2("questionId") val questionId: String? = null,
    @b_2("answerText") val answerText: String? = null,
    @b_2("questionChoiceIds") val choiceIds: List<String>? = null,
    @b_2("pointsGiven") val pointsGiven: String? = null,
    @b_2("feedback") val feedback: String? = null
)
