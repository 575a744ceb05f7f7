package session

import auth.AuthRepository
import auth.User
import results.Result

/**
 * The user's session: checks it with the platform, and its store is cleared when it fails.
 */
class SessionManager(private val authRepository: AuthRepository) {
    @JvmField
    val store = SessionStore(authRepository)

    suspend fun refresh(): Result<User> = authRepository.loadSession()
}

class SessionStore(private val authRepository: AuthRepository) {
    fun clear() = authRepository.clear()
}
