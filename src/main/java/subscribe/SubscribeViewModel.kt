package subscribe

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.listeners.BaseViewModel
import preferences.SharedPreferencesManager
import preferences.putBoolean

/**
 * The subscribe screen: whether its hint on the subscribe button is to show.
 */
class SubscribeViewModel(val preferences: SharedPreferencesManager) : BaseViewModel() {
    private val mutableShowHint = MutableLiveData(true)
    val showHint: LiveData<Boolean> = mutableShowHint

    /** The subscribe button was tapped: the hint is not shown again. */
    fun onSubscribeTapped() {
        preferences.preferences.putBoolean("subscribe_to_schools_button_tapped", true)
        mutableShowHint.value = false
    }
}
