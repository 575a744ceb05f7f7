/*
 * Wraps one paged, searched repository fetch in a cold Flow that emits Loading, then Success with
 * the page or Error with the exception's message, which may be null; each collection runs the
 * fetch again.
 */
package forms

import app.forms.repository.FormRepository
import common.Resource
import formmodels.FormsPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Asks for one page of the organization's v2 forms.
 */
class FormsRequest(
    private val repository: FormRepository,
    private val page: Int,
    private val pageSize: Int,
    private val search: String,
) {
    val response: Flow<Resource<FormsPage>> = flow {
        emit(Resource.Loading())
        emit(
            try {
                Resource.Success(repository.forms(page, pageSize, search))
            } catch (e: Exception) {
                Resource.Error(e.message)
            }
        )
    }
}
