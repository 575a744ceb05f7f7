package com.branelor.media.settings.ui

import androidx.fragment.app.viewModels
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
    val viewModel: SettingsViewModel by viewModels { getViewModelFactory() }

    override fun getLayoutId(): Int = R.layout.settings_fragment

    override fun setupObservers() {
        viewModel.deviceId.observe(viewLifecycleOwner, DeviceIdObserver.INSTANCE)
        viewModel.loadedList.observe(viewLifecycleOwner, LoadedListObserver.INSTANCE)
    }
}
