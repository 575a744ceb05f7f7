/*
 * Sends an assignment's submission text and attachment ids to the platform and turns the reply
 * into a DataResult, so a failed call comes back as an error value instead of an exception.
 */
package app.submission

import app.assignments.SubmitAssignmentApi
import app.assignments.model.Assignment
import app.assignments.model.SubmitAssignmentRequest
import app.common.DataResult
import javax.inject.Provider

/**
 * Turning in submissions at the platform.
 */
class SubmitAssignmentRepository(private val api: Provider<SubmitAssignmentApi>) {
    suspend fun submit(assignmentId: String, text: String, attachmentIds: List<String>): DataResult<Assignment> = try {
        val response = api.get().submit(assignmentId, SubmitAssignmentRequest(text, attachmentIds))
        val body = response.body()
        // Success needs both a 2xx status and a non-null body; otherwise the error carries the
        // status code and message, such as "404 Not Found".
        if (response.isSuccessful && body != null) DataResult.Success(body.assignment)
        else DataResult.Error(IllegalStateException("${response.code()} ${response.message()}"))
    } catch (e: Exception) {
        DataResult.Error(e)
    }
}
