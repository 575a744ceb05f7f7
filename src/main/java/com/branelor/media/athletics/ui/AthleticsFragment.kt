package com.branelor.media.athletics.ui

import adapters.ItemsAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.ui.listeners.BaseFragment
import athletics.AthleticsBinding
import athletics.AthleticsEvent
import athletics.AthleticsViewModel
import com.branelor.newhope.R
import common.Resource
import eventsbinding.EventsListItemBinding

/**
 * The athletics section: its games or an empty view; a game's button adds it to the device's
 * calendar, and a tap on a game opens its page.
 */
class AthleticsFragment : BaseFragment<AthleticsBinding>() {
    val viewModel: AthleticsViewModel by viewModels { getViewModelFactory() }
    lateinit var adapter: ItemsAdapter<AthleticsEvent, EventsListItemBinding>

    /**
     * The game to add to the device's calendar. The requests are kept and observed for the
     * fragment's life, not its view's, so a view made again does not repeat the last one.
     */
    val calendarRequests = MutableLiveData<AthleticsEvent>()

    /** The game whose page to open. */
    val linkRequests = MutableLiveData<AthleticsEvent>()

    override fun getLayoutId() = R.layout.athletics_fragment

    override fun getBaseViewModel() = viewModel

    override fun createAdapter() {
        adapter = ItemsAdapter(R.layout.events_list_item) { row, game ->
            row.title.text = if (game.title.isNullOrEmpty() && game.isVersus) {
                getString(R.string.versus_event_title, game.teamName, game.opponentName)
            } else {
                game.title
            }
            row.subtitle.text = game.location
            row.date.text = game.startDate
            row.actionButton.visibility = View.VISIBLE
            row.actionButton.setOnClickListener { calendarRequests.value = game }
            row.root.setOnClickListener { linkRequests.value = game }
        }
    }

    override fun setupViews() {
        binding.list.adapter = adapter
    }

    override fun setupObservers() {
        viewModel.section.observe(viewLifecycleOwner) {
            binding.toolbar.title = it.title
            viewModel.load(it)
        }
        // The rows are replaced before CallbackObserver 5 shows the list or the empty view.
        viewModel.games.observe(viewLifecycleOwner) { if (it !is Resource.Loading) adapter.items = it.data.orEmpty() }
        viewModel.games.observe(viewLifecycleOwner, app.observers.CallbackObserver(this, 5))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        calendarRequests.observe(this, app.observers2.EventObserver(this, 6))
        linkRequests.observe(this, app.listeners.ViewObserver(this, 4))
    }
}
