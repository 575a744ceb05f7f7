package com.branelor.app.home.ui

import androidx.fragment.app.viewModels
import app.ui.listeners.BaseFragment
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.newhope.R
import home.HomeBinding

/**
 * The home screen: the combined feed of the selected section, refreshed by pulling down.
 */
class HomeFragment : BaseFragment<HomeBinding>() {
    val viewModel: HomeViewModel by viewModels { getViewModelFactory() }

    override fun getLayoutId() = R.layout.home_fragment

    override fun getBaseViewModel() = viewModel

    override fun setupViews() {
        if (childFragmentManager.findFragmentById(R.id.combined_feed_container) == null) {
            childFragmentManager.beginTransaction().replace(R.id.combined_feed_container, CombinedFeedFragment()).commit()
        }
        binding.swipeRefresh.setOnRefreshListener(app.ui.UiCallbackHolder(this))
    }

    override fun setupObservers() {
        viewModel.refreshEvent.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = false
            viewModel.refresh()
        }
    }

    companion object {
        const val TAG = 0
    }
}
