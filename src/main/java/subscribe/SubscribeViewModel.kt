package subscribe

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.device.GroupSuspendImpl
import app.ui.listeners.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import model.SchoolWithSections
import preferences.SharedPreferencesManager
import preferences.putBoolean

/**
 * The subscribe screen: whether its hint on the subscribe button is to show, and the schools the
 * user follows, checked in the store.
 */
class SubscribeViewModel(
    val preferences: SharedPreferencesManager,
    val schools: Flow<List<SchoolWithSections>>,
    private val schoolDao: GroupSuspendImpl
) : BaseViewModel() {
    private val mutableShowHint = MutableLiveData(true)
    val showHint: LiveData<Boolean> = mutableShowHint

    /** The subscribe button was tapped: the hint is not shown again. */
    fun onSubscribeTapped() {
        preferences.preferences.putBoolean("subscribe_to_schools_button_tapped", true)
        mutableShowHint.value = false
    }

    /** Stores whether the user follows the school. */
    fun setChecked(id: Long, checked: Boolean) {
        viewModelScope.launch { if (checked) schoolDao.checkSchool(id) else schoolDao.uncheckSchool(id) }
    }
}
