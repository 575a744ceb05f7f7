package com.branelor.app.home.combined.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.filters.FiltersDialogFragment
import app.observers2.CombinedFilterViewModel
import app.ui.listeners.BaseFragment
import com.branelor.newhope.R
import feedmodels.CombinedFeed
import home.CombinedFeedBinding

/**
 * The combined feed of the selected section, with the filter chosen in it; more pages load at the
 * end of the list. The home screen hosts it.
 */
class CombinedFeedFragment : BaseFragment<CombinedFeedBinding>() {
    val feedViewModel: CombinedFeedViewModel by viewModels { getViewModelFactory() }
    val filterViewModel: CombinedFilterViewModel by viewModels { getViewModelFactory() }
    private val adapter = FeedAdapter()

    override fun getLayoutId() = R.layout.combined_feed_fragment

    override fun getBaseViewModel() = feedViewModel

    override fun setupViews() {
        binding.feedList.layoutManager = LinearLayoutManager(requireContext())
        binding.feedList.adapter = adapter
        binding.feedList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) feedViewModel.loadNextPage()
            }
        })
        binding.filterButton.setOnClickListener { showFilters() }
    }

    override fun setupObservers() {
        filterViewModel.section.observe(viewLifecycleOwner, app.observers2.EventObserver(this, 0))
        feedViewModel.feedResult.observe(viewLifecycleOwner, app.observers2.ViewStateObserver(this, 0))
        feedViewModel.feedResult.observe(viewLifecycleOwner) { adapter.submitList(feedViewModel.feedItems) }
        filterViewModel.selectedFilter.observe(viewLifecycleOwner) {
            binding.selectedFilterText.text = it?.name ?: getString(R.string.combined_feed_all)
        }
        filterViewModel.filterItems.observe(viewLifecycleOwner) {
            binding.filterButton.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** The filter sheet over the section's filters; its choice reloads the feed. */
    private fun showFilters() {
        FiltersDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable("filters", filterViewModel.filterItems.value.orEmpty().toTypedArray())
                putLong("selected_filter_id", filterViewModel.selectedFilter.value?.id ?: 0L)
            }
            onFilterSelected = { filterViewModel.selectFilter(it) }
        }.show(childFragmentManager, "filters")
    }

    private class FeedAdapter : ListAdapter<CombinedFeed, FeedAdapter.Holder>(DIFF) {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title = view.findViewById<TextView>(android.R.id.text1)!!
            val description = view.findViewById<TextView>(android.R.id.text2)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val feed = getItem(position)
            holder.title.text = feed.title
            holder.description.text = listOfNotNull(feed.date, feed.description).joinToString(" · ")
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<CombinedFeed>() {
            override fun areItemsTheSame(oldItem: CombinedFeed, newItem: CombinedFeed) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: CombinedFeed, newItem: CombinedFeed) = oldItem == newItem
        }
    }
}
