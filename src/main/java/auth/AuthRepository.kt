package auth

import app.auth.AuthAPI
import app.model.SyncRecord
import authmodel.AuthState
import classes.RoomClass
import com.google.gson.Gson
import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import preferences.SharedPreferencesManager
import results.Result
import javax.inject.Provider

/**
 * The user's session: its token (kept in the preferences), the signed-in user and the account calls.
 */
class AuthRepository(private val api: Provider<AuthAPI>, private val preferences: SharedPreferencesManager) {
    val token: String? get() = preferences.preferences.getString(TOKEN_KEY, null)

    private val mutableAuthState = MutableStateFlow(if (token != null) AuthState.SignedIn else AuthState.SignedOut)
    val authState: StateFlow<AuthState> = mutableAuthState.asStateFlow()

    private val mutableCurrentUser = MutableStateFlow(User())
    val currentUser: StateFlow<User> = mutableCurrentUser.asStateFlow()

    private val sessionRefused = MutableStateFlow(false)

    /** Whether the signed-in label shows. */
    val labelResult: Flow<Resource<Boolean>> = authState.map { Resource.Success(it == AuthState.SignedIn) }

    /** Whether to tell the user that the platform refused the stored session. */
    val alertResult: Flow<Resource<Boolean>> = sessionRefused.map { Resource.Success(it) }

    fun signIn(token: String) {
        preferences.preferences.edit().putString(TOKEN_KEY, token).apply()
        sessionRefused.value = false
        mutableAuthState.value = AuthState.SignedIn
    }

    fun clear() {
        preferences.preferences.edit().remove(TOKEN_KEY).apply()
        mutableCurrentUser.value = User()
        mutableAuthState.value = AuthState.SignedOut
    }

    /**
     * Checks the stored session with the platform: code -1 when there is none or it was refused.
     */
    suspend fun loadSession(): Result<User> {
        if (token == null) return Result.Error(-1)
        return try {
            val response = api.get().session()
            val user = response.body()
            if (response.isSuccessful && user != null) {
                mutableCurrentUser.value = user
                Result.Success(user)
            } else if (response.code() == 401) {
                clear()
                sessionRefused.value = true
                Result.Error(-1)
            } else {
                Result.Error(response.code(), response.message())
            }
        } catch (e: Exception) {
            Result.Error(0, e.message)
        }
    }

    suspend fun features(): Features = api.get().features()

    suspend fun classes(): List<RoomClass> = api.get().classes()

    /** The sync records kept in the preferences, oldest first. */
    fun syncRecords(): List<SyncRecord> =
        Gson().fromJson(preferences.preferences.getString(SYNC_RECORDS_KEY, null), Array<SyncRecord>::class.java)?.toList().orEmpty()

    /** Keeps a sync record (SyncManager's records store); whether it was written. */
    fun save(record: SyncRecord): Boolean =
        preferences.preferences.edit().putString(SYNC_RECORDS_KEY, Gson().toJson(syncRecords() + record)).commit()

    companion object {
        const val TOKEN_KEY = "auth_token"
        const val SYNC_RECORDS_KEY = "sync_records"
    }
}
