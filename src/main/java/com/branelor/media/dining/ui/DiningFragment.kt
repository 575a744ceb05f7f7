/*
 * Shows a dining section's menu items in a list. The toolbar's menu opens a search over the view
 * model's events, and a chosen category goes back through selectCategory. The section sets the
 * toolbar title. A menu Success replaces the rows, and an Error shows a load-error snackbar.
 * Section, diningInfo and selectedCategory are also handed to shared observers built with this
 * fragment.
 */
package com.branelor.media.dining.ui

import adapters.ItemsAdapter
import androidx.fragment.app.viewModels
import app.ui.listeners.BaseFragment
import app.ui.listeners.UiUtils
import calendar.CalendarEvent
import com.branelor.newhope.R
import common.Resource
import dining.DiningViewModel
import diningbinding.DiningListItemBinding
import dininglayout.DiningBinding
import search.SearchFragment

/**
 * The dining section: the menu, narrowed by the category filter, and the disclaimer under it.
 */
class DiningFragment : BaseFragment<DiningBinding>() {
    val viewModel: DiningViewModel by viewModels { getViewModelFactory() }
    lateinit var adapter: ItemsAdapter<CalendarEvent, DiningListItemBinding>

    override fun getLayoutId() = R.layout.dining_fragment

    override fun getBaseViewModel() = viewModel

    /**
     * Returns the same instance as viewModel and getBaseViewModel.
     */
    fun getDiningViewModel() = viewModel

    override fun createAdapter() {
        // Each row shows only the item's name and label and gets no click handler.
        adapter = ItemsAdapter(R.layout.dining_list_item) { row, item ->
            row.title.text = item.name
            row.subtitle.text = item.label
        }
    }

    override fun setupViews() {
        binding.list.adapter = adapter
        // The listener returns true for any menu item, so every toolbar item opens the search. The
        // events are read at click time, and a LiveData's value is null until one has been set.
        binding.toolbar.setOnMenuItemClickListener { SearchFragment.show(this, viewModel.events.value, viewModel::selectCategory); true }
    }

    override fun setupObservers() {
        viewModel.section.observe(viewLifecycleOwner) { binding.toolbar.title = it.title }
        viewModel.menu.observe(viewLifecycleOwner) {
            // Loading changes nothing, so the previous rows stay on screen during a reload. An
            // Error also keeps them.
            if (it is Resource.Success) adapter.items = it.data.items
            if (it is Resource.Error) UiUtils.showSnackbar(binding.root, R.string.media_load_error)
        }
        // Section has two observers on the same owner, and they are called in the order they were
        // added, so the title is set before this one runs.
        viewModel.section.observe(viewLifecycleOwner, app.observers.CallbackObserver(this, 6))
        viewModel.diningInfo.observe(viewLifecycleOwner, app.listeners.ObserverDispatcher(this, 7))
        viewModel.selectedCategory.observe(viewLifecycleOwner, app.observers2.ViewStateObserver(this, 7))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
