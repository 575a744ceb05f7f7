package app.auth

import auth.AuthRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Logout's background work: clears the stored session.
 */
class ClearAuthBlock(private val authRepository: AuthRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        authRepository.clear()
    }
}
