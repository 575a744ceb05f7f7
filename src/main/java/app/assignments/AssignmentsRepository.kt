/*
 * Fetches one assignment and emits a single DataResult. It is Success with the body's assignment,
 * or Error for a failed status, an empty body or a thrown exception.
 */
package app.assignments

import app.assignments.model.Assignment
import app.common.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Provider

/**
 * Assignments at the platform.
 */
class AssignmentsRepository(private val api: Provider<AssignmentApi>) {
    fun getAssignment(assignmentId: String): Flow<DataResult<Assignment>> = flow {
        val result = try {
            val response = api.get().fetchAssignment(assignmentId)
            val body = response.body()
            // A 2xx answer without a body still counts as an error, with the status code and
            // message as its text.
            if (response.isSuccessful && body != null) DataResult.Success(body.assignment)
            else DataResult.Error(IllegalStateException("${response.code()} ${response.message()}"))
        } catch (e: Exception) {
            DataResult.Error(e)
        }
        emit(result)
    }
}
