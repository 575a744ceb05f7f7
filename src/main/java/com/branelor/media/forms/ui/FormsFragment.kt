package com.branelor.media.forms.ui

import androidx.fragment.app.viewModels
import app.ui.listeners.BaseFragment
import app.ui.listeners.UiUtils
import com.branelor.newhope.R
import common.Resource
import forms.FormsViewModel
import formslayout.FormsBinding

/**
 * The forms section: the form titled after the section, sent to the section's URL by the submit
 * button, which shows the sending state while it goes.
 */
class FormsFragment : BaseFragment<FormsBinding>() {
    val viewModel: FormsViewModel by viewModels { getViewModelFactory() }

    override fun getLayoutId() = R.layout.forms_fragment

    override fun getBaseViewModel() = viewModel

    override fun setupViews() {
        val buttonTint = binding.submitButton.backgroundTintList
        binding.submitButton.setOnClickListener { viewModel.submit(binding.messageInput.text.toString()) }
        // The sending state is set on Loading (ObserverDispatcher 10); the button
        // comes back when the form has gone or failed (while this view saw it sending).
        var sending = false
        viewModel.submitState.observe(viewLifecycleOwner) {
            if (it is Resource.Loading) sending = true
            if (it is Resource.Loading || !sending) return@observe
            sending = false
            binding.submitButton.setText(R.string.submit)
            binding.submitButton.icon = null
            binding.submitButton.backgroundTintList = buttonTint
            if (it is Resource.Success) binding.messageInput.text.clear()
            UiUtils.showSnackbar(binding.root, if (it is Resource.Success) R.string.form_sent else R.string.form_send_error)
        }
    }

    override fun setupObservers() {
        viewModel.section.observe(viewLifecycleOwner, app.listeners.ViewStateObserver(this, 5))
        viewModel.submitState.observe(viewLifecycleOwner, app.livefeed.ui.ObserverDispatcher(this, 10))
    }
}
