package app.assignments

import app.assignments.model.AssignmentResponse
import app.assignments.model.SubmitAssignmentRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SubmitAssignmentApi {
    /** Turns in the signed-in student's submission; the answer is the assignment with it. */
    @POST("v1/assignments/{assignment_id}/submission")
    suspend fun submit(
        @Path("assignment_id") assignmentId: String,
        @Body body: SubmitAssignmentRequest
    ): Response<AssignmentResponse>
}
