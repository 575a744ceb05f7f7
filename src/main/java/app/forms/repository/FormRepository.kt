package app.forms.repository

import app.forms.elements.FormV2Element
import com.branelor.media.forms_v2.provider.repository.models.SubmitFormBody
import common.Resource
import formmodels.FormsPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Provider
import kotlin.coroutines.cancellation.CancellationException

/**
 * The organization's v2 forms.
 */
class FormRepository(private val api: Provider<FormsV2API>) {
    /** One page (from 1) of the forms whose name holds search ("" for all). */
    suspend fun forms(page: Int, pageSize: Int, search: String): FormsPage =
        api.get().forms(page, pageSize, search)

    /** The elements (questions) of a form, in order; Error when they cannot be loaded. */
    fun getFormElements(formId: Long): Flow<Resource<List<FormV2Element>>> = flow {
        emit(result { api.get().elements(formId) })
    }

    /** Sends a form's answers; Error when the platform refuses them or cannot be reached. */
    fun submitForm(uniqueId: String, body: SubmitFormBody): Flow<Resource<Unit>> = flow {
        emit(result {
            val response = api.get().submit(uniqueId, body)
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code()}")
        })
    }

    private suspend fun <T> result(call: suspend () -> T): Resource<T> =
        try {
            Resource.Success(call())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.message)
        }
}
