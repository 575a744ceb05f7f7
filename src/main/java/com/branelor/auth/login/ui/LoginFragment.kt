/*
 * Login screen that switches between a form (terms checkbox, terms link, sign-in button) and a
 * WebView showing the platform's sign-in page. LoginViewModel's checkedState enables sign-in, and
 * signInShown swaps which of the two is visible. Further observer kinds receive signInShown,
 * checkedState, socialLoginUrl and errorMessage. LoginWebClient watches each navigation and routes
 * the redirect to the callback into viewModel.onCallback, while main-frame load errors go to
 * onSignInFailed.
 */
package com.branelor.auth.login.ui

import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.login.listeners.CheckedChangeListener
import app.login.listeners.LoginViewModel
import app.ui.listeners.BaseFragment
import com.branelor.newhope.R
import login.LoginBinding

/**
 * Log in: the terms of use are accepted, then the platform's sign-in page shows in the web view,
 * and its callback starts the session.
 */
class LoginFragment : BaseFragment<LoginBinding>() {
    val viewModel: LoginViewModel by viewModels { getViewModelFactory() }

    /** Back closes the sign-in page while it shows (enabled from signInShown). */
    @JvmField
    val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Web history is unwound page by page first, and closeSignIn runs only when there is
            // nothing left to go back to.
            if (binding.webView.canGoBack()) binding.webView.goBack() else viewModel.closeSignIn()
        }
    }

    @JvmField
    val webClientDelegate: Lazy<LoginWebClient> = lazy { LoginWebClient() }

    override fun getLayoutId(): Int = R.layout.login_fragment

    override fun setupViews() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // Scripts on the loaded pages are allowed to run.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = webClientDelegate.value
        binding.termsCheckBox.setOnCheckedChangeListener(CheckedChangeListener(this))
        binding.termsButton.setOnClickListener { findNavController().navigate(R.id.termsOfUseFragment) }
        binding.signInButton.setOnClickListener { viewModel.signIn() }
    }

    override fun setupObservers() {
        viewModel.checkedState.observe(viewLifecycleOwner) { binding.signInButton.isEnabled = it }
        viewModel.signInShown.observe(viewLifecycleOwner) { shown ->
            binding.webView.visibility = if (shown) View.VISIBLE else View.GONE
            binding.loginForm.visibility = if (shown) View.GONE else View.VISIBLE
        }
        viewModel.signInShown.observe(viewLifecycleOwner, app.listeners.ObserverDispatcher(this, 5))
        viewModel.signInShown.observe(viewLifecycleOwner, app.observers.CallbackObserver(this, 2))
        viewModel.checkedState.observe(viewLifecycleOwner, app.listeners.ViewObserver(this, 2))
        viewModel.socialLoginUrl.observe(viewLifecycleOwner, app.observers2.ViewStateObserver(this, 4))
        viewModel.errorMessage.observe(viewLifecycleOwner, app.observers2.EventObserver(this, 4))
    }

    /**
     * Follows the sign-in page; the redirect to the callback (the redirect_uri of socialLoginUrl)
     * is handed to the view model instead of being loaded.
     */
    inner class LoginWebClient : WebViewClient() {
        @JvmField
        var socialLoginUrl: String? = null

        fun handleUrl(url: String): Boolean {
            // With no socialLoginUrl, or one without a redirect_uri parameter, callback is null
            // and every url loads normally.
            val callback = socialLoginUrl?.let { Uri.parse(it).getQueryParameter("redirect_uri") }
            // Matching is by prefix. If redirect_uri is R, then a url R?code=... is intercepted
            // and any other url loads in the WebView.
            if (callback.isNullOrEmpty() || !url.startsWith(callback)) return false
            viewModel.onCallback(url)
            // Returning true stops the WebView from loading the callback url itself.
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            handleUrl(request.url.toString())

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleUrl(url)

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Errors from subresources such as images are ignored, and only a failed main page
            // ends sign-in.
            if (request.isForMainFrame) viewModel.onSignInFailed()
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
