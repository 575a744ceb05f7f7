package ui

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.ui.listeners.BaseFragment
import common.Event

/**
 * A screen that follows its view model's NavigationEvents (app.listeners.ViewStateObserver type 3
 * navigates or goes back).
 */
abstract class NavigationFragment<B : ViewDataBinding> : BaseFragment<B>() {
    abstract val navigation: LiveData<Event<NavigationEvent>>

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigation.observe(viewLifecycleOwner, app.listeners.ViewStateObserver(this, 3))
    }
}
