package com.branelor.core_ui.webview

import android.webkit.WebViewClient
import app.ui.listeners.BaseFragment
import app.webview.WebViewFragmentBinding
import com.branelor.newhope.R

/**
 * A web page in the app: loads its "url" argument, with its "title" argument in the toolbar.
 */
class WebViewFragment : BaseFragment<WebViewFragmentBinding>() {
    override fun getLayoutId(): Int = R.layout.web_view_fragment

    override fun setupViews() {
        binding.toolbar.title = arguments?.getString(TITLE).orEmpty()
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(arguments?.getString(URL).orEmpty())
        binding.toolbar.setNavigationOnClickListener(app.listeners.ClickDispatchListener(this, 2))
    }

    companion object {
        const val URL = "url"
        const val TITLE = "title"
    }
}
