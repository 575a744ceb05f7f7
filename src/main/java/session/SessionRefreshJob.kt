package session

import kotlinx.coroutines.CoroutineScope

/**
 * Checks the session again once the main screen shows.
 */
class SessionRefreshJob(private val sessionManager: SessionManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sessionManager.refresh()
    }
}
