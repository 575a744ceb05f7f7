package session

import auth.AuthRepository
import auth.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import results.Result

/**
 * The user's session: checks it with the platform, and its store is cleared when it fails.
 */
class SessionManager(private val authRepository: AuthRepository) {
    @JvmField
    val store = SessionStore(authRepository)

    /** The signed-in account, kept up to date. */
    @JvmField
    val state: StateFlow<SessionState> = authRepository.currentUser.map { SessionState(it) }
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Unconfined), SharingStarted.Eagerly, SessionState(authRepository.currentUser.value))

    suspend fun refresh(): Result<User> = authRepository.loadSession()
}

class SessionStore(private val authRepository: AuthRepository) {
    fun clear() = authRepository.clear()
}

/** The session's account: the signed-in user. */
class SessionState(@JvmField val account: User)
