/*
 * Gson bodies of the assessment calls: the answers sent, and the questions, submission or results
 * received. A missing key leaves its field null.
 */
package app.api.dto

import com.google.gson.annotations.SerializedName

data class AnswersRequest(
    @SerializedName("answers") val answers: List<SubmitAnswerDTO>
)

data class QuestionsResponse(
    @SerializedName("questions") val questions: List<QuestionDTO>? = null
)

data class StudentSubmissionResponse(
    @SerializedName("submission") val submission: SubmissionDTO? = null,
    @SerializedName("answers") val answers: List<SubmissionAnswerDTO>? = null
)

/**
 * Holds the same fields as StudentSubmissionResponse, plus the teacher.
 */
data class StudentResultsResponse(
    @SerializedName("submission") val submission: SubmissionDTO? = null,
    @SerializedName("teacher") val teacher: TeacherDTO? = null,
    @SerializedName("answers") val answers: List<SubmissionAnswerDTO>? = null
)
