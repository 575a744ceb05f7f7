package com.branelor.auth.login.ui

import androidx.fragment.app.viewModels
import app.login.listeners.LoginViewModel
import app.ui.listeners.BaseFragment
import com.branelor.newhope.R
import login.TermsOfUseBinding

/**
 * The terms of use, as the platform serves them, in a web view.
 */
class TermsOfUseFragment : BaseFragment<TermsOfUseBinding>() {
    val viewModel: LoginViewModel by viewModels { getViewModelFactory() }

    override fun getLayoutId(): Int = R.layout.terms_of_use_fragment

    override fun setupObservers() {
        viewModel.termsOfUse.observe(viewLifecycleOwner, app.livefeed.ui.ObserverDispatcher(this, 6))
    }
}
