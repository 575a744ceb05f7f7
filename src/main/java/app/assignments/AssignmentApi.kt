/*
 * Declares a Retrofit GET call that fetches one assignment by id and returns the full HTTP
 * response, status included.
 */
package app.assignments

import app.assignments.model.AssignmentResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface AssignmentApi {
    @GET("v1/assignments/{assignment_id}")
    suspend fun fetchAssignment(
        @Path("assignment_id") assignmentId: String
    ): Response<AssignmentResponse>
}
