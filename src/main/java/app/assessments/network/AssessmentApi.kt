/*
 * Retrofit interface for the endpoints of one assessment. Each suspend call fills the
 * assessment_id path segment from its argument and returns the raw Response, so callers must check
 * the status and body themselves.
 */
package app.assessments.network

import app.api.dto.AnswersRequest
import app.api.dto.QuestionsResponse
import app.api.dto.StudentResultsResponse
import app.api.dto.StudentSubmissionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AssessmentApi {

    /**
     * The reply is typed Any, so its body is not mapped to a DTO; only the status is useful.
     */
    @POST("v1/assessments/{assessment_id}/answers")
    suspend fun submitAnswers(
        @Path("assessment_id") assessmentId: String,
        @Body body: AnswersRequest
    ): Response<Any>

    @GET("v1/assessments/{assessment_id}/student_submission")
    suspend fun getStudentSubmission(@Path("assessment_id") assessmentId: String): Response<StudentSubmissionResponse>

    @GET("v1/assessments/{assessment_id}/student_results")
    suspend fun getStudentResults(@Path("assessment_id") assessmentId: String): Response<StudentResultsResponse>

    @GET("v1/assessments/{assessment_id}/questions")
    suspend fun getQuestions(@Path("assessment_id") assessmentId: String): Response<QuestionsResponse>
}
