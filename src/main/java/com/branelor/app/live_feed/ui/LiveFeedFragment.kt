package com.branelor.app.live_feed.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.livefeed.model.LiveFeedItem
import app.livefeed.ui.ImageGridAdapter
import app.livefeed.ui.LiveFeedIdCallback
import app.livefeed.ui.LiveFeedRefreshCallback
import app.livefeed.ui.LiveFeedViewModel
import app.ui.listeners.BaseFragment
import app.ui.listeners.RefreshListener
import base.ItemClickHandler
import calendar.CalendarEvent
import com.branelor.gallery.GalleryActivity
import com.branelor.newhope.R
import livefeed.LiveFeedBinding
import loader.LoadResult

/**
 * The live feed of a LIVE_FEED section: the section's items, one of which can be selected, and the
 * feed's posts page by page; a post's image opens the gallery.
 */
class LiveFeedFragment : BaseFragment<LiveFeedBinding>() {
    val viewModel: LiveFeedViewModel by viewModels { getViewModelFactory() }
    private lateinit var feedAdapter: FeedAdapter
    private lateinit var itemsAdapter: ItemsAdapter

    override fun getLayoutId() = R.layout.live_feed_fragment

    override fun getBaseViewModel() = viewModel

    override fun createAdapter() {
        feedAdapter = FeedAdapter(ItemClickHandler { urls, position ->
            startActivity(GalleryActivity.intent(requireContext(), urls, position))
        })
        itemsAdapter = ItemsAdapter(LiveFeedIdCallback(this))
    }

    override fun setupViews() {
        binding.itemsList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.itemsList.adapter = itemsAdapter
        binding.feedList.layoutManager = LinearLayoutManager(requireContext())
        binding.feedList.adapter = feedAdapter
        val clearSelection = LiveFeedRefreshCallback(this)
        binding.swipeRefresh.setOnRefreshListener(RefreshListener(binding.swipeRefresh) {
            viewModel.feedCoordinator.refresh()
            clearSelection()
        })
        binding.selectedItem.setOnClickListener { clearSelection() }
        binding.retryButton.setOnClickListener { viewModel.feedCoordinator.retry() }
    }

    override fun setupObservers() {
        viewModel.activeSchool.observe(viewLifecycleOwner, app.livefeed.ui.ObserverDispatcher(this, 0))
        viewModel.activeSchool.observe(viewLifecycleOwner) { binding.titleText.text = it.title }
        viewModel.items.observe(viewLifecycleOwner) { itemsAdapter.submitList(it) }
        viewModel.selectedItemLive.observe(viewLifecycleOwner) { item ->
            binding.selectedItem.visibility = if (item == null) View.GONE else View.VISIBLE
            binding.selectedItem.text = listOfNotNull(item?.name, item?.label).joinToString("\n")
        }
        viewModel.feedPages.observe(viewLifecycleOwner) { feedAdapter.submitList(it) }
        viewModel.networkState.observe(viewLifecycleOwner) {
            binding.retryButton.visibility = if (it.state == LoadResult.State.FAILED) View.VISIBLE else View.GONE
        }
    }

    /** The section's items; a tap selects one. */
    private class ItemsAdapter(private val onSelected: (Long) -> Unit) :
        ListAdapter<CalendarEvent, ItemsAdapter.Holder>(ITEMS_DIFF) {
        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false).apply {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } as TextView
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = getItem(position)
            holder.text.text = item.name
            holder.text.setOnClickListener { onSelected(item.id) }
        }
    }

    /** The feed's posts, each with its images in a grid. */
    private class FeedAdapter(private val onImage: ItemClickHandler<Array<String>>) :
        PagedListAdapter<LiveFeedItem, FeedAdapter.Holder>(FEED_DIFF) {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val author = view.findViewById<TextView>(R.id.author_text)!!
            val date = view.findViewById<TextView>(R.id.date_text)!!
            val text = view.findViewById<TextView>(R.id.post_text)!!
            val images = view.findViewById<RecyclerView>(R.id.images_grid)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.live_feed_item, parent, false)
        ).apply { images.layoutManager = GridLayoutManager(parent.context, 3) }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = getItem(position) ?: return
            holder.author.text = item.author
            holder.date.text = item.date
            holder.text.text = item.text
            holder.images.visibility = if (item.images.isEmpty()) View.GONE else View.VISIBLE
            holder.images.adapter = ImageGridAdapter(holder.itemView.context, item.images, onImage)
        }
    }

    companion object {
        private val ITEMS_DIFF = object : DiffUtil.ItemCallback<CalendarEvent>() {
            override fun areItemsTheSame(oldItem: CalendarEvent, newItem: CalendarEvent) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: CalendarEvent, newItem: CalendarEvent) = oldItem == newItem
        }
        private val FEED_DIFF = object : DiffUtil.ItemCallback<LiveFeedItem>() {
            override fun areItemsTheSame(oldItem: LiveFeedItem, newItem: LiveFeedItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: LiveFeedItem, newItem: LiveFeedItem) = oldItem == newItem
        }
    }
}
