package common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Loads a request as a Resource: Loading, then its data or the error's message. */
fun <T> resourceFlow(request: suspend () -> T): Flow<Resource<T>> = flow {
    emit(Resource.Loading())
    emit(
        try {
            Resource.Success(request())
        } catch (e: Exception) {
            Resource.Error(e.message)
        }
    )
}
