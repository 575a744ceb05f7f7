package app.ui.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections
import common.Event

/**
 * The base of the app's view models: a view model asks its screen to navigate through navigate().
 */
open class BaseViewModel : ViewModel() {
    private val mutableNavigationCommands = MutableLiveData<Event<NavDirections>>()
    val navigationCommands: LiveData<Event<NavDirections>> get() = mutableNavigationCommands

    fun navigate(directions: NavDirections) {
        mutableNavigationCommands.value = Event(directions)
    }
}
