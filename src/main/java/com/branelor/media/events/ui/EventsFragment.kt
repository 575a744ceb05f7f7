package com.branelor.media.events.ui

import adapters.ItemsAdapter
import androidx.fragment.app.viewModels
import app.ui.listeners.BaseFragment
import calendar.CalendarEvent
import com.branelor.newhope.R
import common.Resource
import eventsbinding.EventsListItemBinding
import eventslayout.EventsBinding
import eventsui.EventsViewModel
import search.SearchFragment

/**
 * The events section: the events of its calendars, narrowed by the calendar filter, scrolled to
 * the event it was opened for (argument "selected_event_id"), or an empty view.
 */
class EventsFragment : BaseFragment<EventsBinding>() {
    val viewModel: EventsViewModel by viewModels { getViewModelFactory() }
    lateinit var adapter: ItemsAdapter<CalendarEvent, EventsListItemBinding>

    override fun getLayoutId() = R.layout.events_fragment

    override fun getBaseViewModel() = viewModel

    override fun createAdapter() {
        adapter = ItemsAdapter(R.layout.events_list_item) { row, event ->
            row.title.text = event.name
            row.subtitle.text = event.label
            row.date.text = event.date
        }
    }

    override fun setupViews() {
        viewModel.selectedEventId = arguments?.getLong("selected_event_id")?.takeIf { it > 0 }
        binding.eventsList.adapter = adapter
        binding.filtersList.adapter = viewModel.filterAdapter
        binding.toolbar.setOnMenuItemClickListener { SearchFragment.show(this, viewModel.eventsList.value, viewModel::selectFilter); true }
    }

    override fun setupObservers() {
        viewModel.section.observe(viewLifecycleOwner) { binding.toolbar.title = it.title }
        // The rows are replaced before ObserverDispatcher 9 sets the list's visibility and scroll.
        viewModel.events.observe(viewLifecycleOwner) { if (it !is Resource.Loading) adapter.items = it.data.orEmpty() }
        viewModel.section.observe(viewLifecycleOwner, app.listeners.ObserverDispatcher(this, 8))
        viewModel.selectedFilter.observe(viewLifecycleOwner, app.listeners.ViewStateObserver(this, 4))
        viewModel.events.observe(viewLifecycleOwner, app.livefeed.ui.ObserverDispatcher(this, 9))
    }

    override fun onDestroyView() {
        // The view model's filter adapter outlives this view.
        binding.filtersList.adapter = null
        super.onDestroyView()
    }
}
