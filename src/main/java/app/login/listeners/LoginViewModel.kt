package app.login.listeners

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import auth.AuthRepository
import classes.ClassesRepository
import com.branelor.newhope.R
import preferences.SharedPreferencesManager
import settings.SettingsRepository

/**
 * The login screen: the terms of use accepted, the sign-in page and what its callback brings back.
 */
class LoginViewModel(
    application: Application,
    private val authRepository: AuthRepository,
    private val classesRepository: ClassesRepository,
    private val settingsRepository: SettingsRepository,
    private val preferences: SharedPreferencesManager
) : AndroidViewModel(application) {
    /** Whether the terms of use are accepted; sign-in is offered only then. */
    @JvmField
    val checkedState = MutableLiveData(false)

    private val mutableSignInShown = MutableLiveData(false)

    /** Whether the sign-in page shows; back closes it while it does. */
    val signInShown: LiveData<Boolean> get() = mutableSignInShown

    private val mutableSocialLoginUrl = MutableLiveData<String>()

    /** The sign-in page to load. */
    val socialLoginUrl: LiveData<String> get() = mutableSocialLoginUrl

    private val mutableErrorMessage = MutableLiveData<String>()

    /** Why the last sign-in failed. */
    val errorMessage: LiveData<String> get() = mutableErrorMessage

    /** The terms of use page, loaded when first observed. */
    val termsOfUse: LiveData<String> = liveData {
        try {
            emit(settingsRepository.termsOfUse())
        } catch (e: Exception) {
            mutableErrorMessage.value = getApplication<Application>().getString(R.string.terms_of_use_error)
        }
    }

    fun signIn() {
        mutableSignInShown.value = true
        mutableSocialLoginUrl.value = settingsRepository.authorizeUrl
    }

    fun closeSignIn() {
        mutableSignInShown.value = false
    }

    /**
     * The sign-in page came back to the callback: its fragment holds the session token (id_token)
     * or an error. A token starts the session.
     */
    fun onCallback(url: String) {
        mutableSignInShown.value = false
        val values = Uri.parse(url).encodedFragment.orEmpty().split('&').associate {
            Uri.decode(it.substringBefore('=')) to Uri.decode(it.substringAfter('=', ""))
        }
        val token = values["id_token"]
        if (token.isNullOrEmpty()) {
            mutableErrorMessage.value = values["error_description"]
                ?: getApplication<Application>().getString(R.string.login_error)
        } else {
            authRepository.signIn(token)
        }
    }

    /** The sign-in page could not be loaded. */
    fun onSignInFailed() {
        mutableSignInShown.value = false
        mutableErrorMessage.value = getApplication<Application>().getString(R.string.login_error)
    }
}
