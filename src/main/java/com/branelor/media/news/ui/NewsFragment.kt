/*
 * Shows a news section's articles in a list, and a tap on a row opens that article's link. The
 * section's title fills the toolbar. A Success from news replaces the rows, and an Error shows a
 * load-error snackbar. The toolbar menu opens the search over the view model's events and picks a
 * category through selectCategory. Section and selectedCategory are also handed to shared
 * observers.
 */
package com.branelor.media.news.ui

import adapters.ItemsAdapter
import androidx.fragment.app.viewModels
import app.ui.listeners.BaseFragment
import app.ui.listeners.UiUtils
import calendar.CalendarEvent
import com.branelor.newhope.R
import common.Resource
import eventsbinding.EventsListItemBinding
import news.NewsViewModel
import newslayout.NewsBinding
import search.SearchFragment

/**
 * The news section: its articles, narrowed by the category filter; a tap opens an article's link.
 */
class NewsFragment : BaseFragment<NewsBinding>() {
    val viewModel: NewsViewModel by viewModels { getViewModelFactory() }
    lateinit var adapter: ItemsAdapter<CalendarEvent, EventsListItemBinding>

    override fun getLayoutId() = R.layout.news_fragment

    override fun getBaseViewModel() = viewModel

    /**
     * Returns the same instance as viewModel.
     */
    fun getNewsViewModel() = viewModel

    override fun createAdapter() {
        adapter = ItemsAdapter(R.layout.events_list_item) { row, article ->
            row.title.text = article.name
            row.subtitle.text = article.label
            row.date.text = article.date
            // The listener captures this row's article, so binding the row again replaces it.
            // requireContext is called only when the row is tapped.
            row.root.setOnClickListener { UiUtils.openLink(requireContext(), article.name, article.link) }
        }
    }

    override fun setupViews() {
        binding.list.adapter = adapter
        // Returning true marks every menu item as handled. The events are read when the item is
        // clicked, not when the view is set up.
        binding.toolbar.setOnMenuItemClickListener { SearchFragment.show(this, viewModel.events.value, viewModel::selectCategory); true }
    }

    override fun setupObservers() {
        viewModel.section.observe(viewLifecycleOwner) { binding.toolbar.title = it.title }
        viewModel.news.observe(viewLifecycleOwner) {
            // Here the Success data is the list itself. Loading leaves the old rows in place.
            if (it is Resource.Success) adapter.items = it.data
            if (it is Resource.Error) UiUtils.showSnackbar(binding.root, R.string.media_load_error)
        }
        // Registered after the title observer, so the title is already set when this one runs.
        viewModel.section.observe(viewLifecycleOwner, app.observers.CallbackObserver(this, 9))
        viewModel.selectedCategory.observe(viewLifecycleOwner, app.observers2.ViewStateObserver(this, 8))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
