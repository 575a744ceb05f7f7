/*
 * Wraps the assessment endpoints so each returns a DataResult instead of throwing. call turns a
 * Response into a Success or an Error, and map reshapes only a success. The API is taken from its
 * provider at each call.
 */
package assessments

import app.api.dto.AnswersRequest
import app.api.dto.QuestionDTO
import app.api.dto.StudentResultsResponse
import app.api.dto.StudentSubmissionResponse
import app.api.dto.SubmitAnswerDTO
import app.assessments.network.AssessmentApi
import app.common.DataResult
import retrofit2.Response
import javax.inject.Provider

/**
 * Assessments at the platform: their questions, the student's answers and results.
 */
class AssessmentRepository(private val api: Provider<AssessmentApi>) {
    /** The questions in their order (positions are numbers sent as text). */
    suspend fun questions(assessmentId: String): DataResult<List<QuestionDTO>> =
        call { api.get().getQuestions(assessmentId) }.map { body ->
            body.questions.orEmpty().sortedBy { it.position?.toIntOrNull() ?: Int.MAX_VALUE }
        }

    suspend fun submission(assessmentId: String): DataResult<StudentSubmissionResponse> =
        call { api.get().getStudentSubmission(assessmentId) }

    suspend fun results(assessmentId: String): DataResult<StudentResultsResponse> =
        call { api.get().getStudentResults(assessmentId) }

    /**
     * Any non-null body counts as success; its content is not read.
     */
    suspend fun submit(assessmentId: String, answers: List<SubmitAnswerDTO>): DataResult<Any> =
        call { api.get().submitAnswers(assessmentId, AnswersRequest(answers)) }

    /**
     * Success needs a 2xx status and a non-null body. Otherwise the error text is the code and
     * message, e.g. "404 Not Found". Exceptions thrown by the call also become an Error.
     */
    private suspend fun <T : Any> call(block: suspend () -> Response<T>): DataResult<T> = try {
        val response = block()
        val body = response.body()
        if (response.isSuccessful && body != null) DataResult.Success(body)
        else DataResult.Error(IllegalStateException("${response.code()} ${response.message()}"))
    } catch (e: Exception) {
        DataResult.Error(e)
    }

    /**
     * An Error passes through unchanged; only a Success's data is transformed.
     */
    private inline fun <T, R> DataResult<T>.map(transform: (T) -> R): DataResult<R> = when (this) {
        is DataResult.Success -> DataResult.Success(transform(data))
        is DataResult.Error -> this
    }
}
