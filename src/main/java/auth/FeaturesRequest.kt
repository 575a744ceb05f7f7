/*
 * Turns the features call into a flow: loading, then the features or the error's message.
 */
package auth

import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Asks the platform which features the school app has.
 */
class FeaturesRequest(private val repository: AuthRepository) {
    /**
     * Cold: each collection calls the platform again.
     */
    val flow: Flow<Resource<Features>> = flow {
        emit(Resource.Loading())
        emit(
            try {
                Resource.Success(repository.features())
            } catch (e: Exception) {
                Resource.Error(e.message)
            }
        )
    }
}
