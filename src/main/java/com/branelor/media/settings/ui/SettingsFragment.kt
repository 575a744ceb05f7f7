/*
 * Wires the settings screen. The view model's device id, loaded list, settings item and schools go
 * to shared observers. The toolbar's up button, the privacy policy button and the logout button
 * get shared click handlers, and the school count opens the subscribe screen.
 */
package com.branelor.media.settings.ui

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.settings.DeviceIdObserver
import app.settings.LoadedListObserver
import app.settings.SettingsViewModel
import app.ui.listeners.BaseFragment
import com.branelor.newhope.R
import settings.SettingsBinding

/**
 * Settings: the title, the number of schools, the privacy policy, up and logout.
 */
class SettingsFragment : BaseFragment<SettingsBinding>() {
    /**
     * Created through the base fragment's factory and scoped to this fragment.
     */
    val viewModel: SettingsViewModel by viewModels { getViewModelFactory() }

    override fun getLayoutId(): Int = R.layout.settings_fragment

    override fun setupObservers() {
        // DeviceIdObserver and LoadedListObserver are single shared instances, each bound here to
        // this view's lifecycle.
        viewModel.deviceId.observe(viewLifecycleOwner, DeviceIdObserver.INSTANCE)
        viewModel.loadedList.observe(viewLifecycleOwner, LoadedListObserver.INSTANCE)
        viewModel.settingsItem.observe(viewLifecycleOwner, app.observers2.ViewStateObserver(this, 9))
        viewModel.schools.observe(viewLifecycleOwner, app.livefeed.ui.ObserverDispatcher(this, 11))
    }

    override fun setupViews() {
        binding.toolbar.setNavigationOnClickListener(app.ui.click.ViewClickHandler(this, 4))
        binding.privacyPolicyButton.setOnClickListener(app.listeners.ClickDispatchListener(this, 5))
        binding.logoutButton.setOnClickListener(app.ui.listeners.ModeClickListener(this, 1))
        // The schools the user follows are managed on the subscribe screen
        binding.schoolCount.setOnClickListener { findNavController().navigate(R.id.subscribeFragment) }
    }
}
