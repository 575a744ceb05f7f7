package com.branelor.app.home.combined.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.listeners.BaseViewModel
import feedmodels.CombinedFeed
import feedmodels.CombinedFeeds
import home.FeedFilterState
import home.HomeRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import results.Result

/**
 * The combined feed of the section in filterState: its first page at each reload, the next page on
 * demand.
 */
class CombinedFeedViewModel(
    private val homeRepository: HomeRepository,
    private val filterState: FeedFilterState
) : BaseViewModel() {
    private val mutableFeedResult = MutableLiveData<Result<CombinedFeeds>>()
    val feedResult: LiveData<Result<CombinedFeeds>> = mutableFeedResult

    /** The entries of the pages loaded so far; null before a first page. */
    var feedItems: List<CombinedFeed>? = null
        private set

    private var page = 0
    private var totalPages = 0
    private var job: Job? = null

    init {
        filterState.requests.onEach { load(1) }.launchIn(viewModelScope)
    }

    fun loadNextPage() {
        if (job?.isActive != true && page in 1 until totalPages) load(page + 1)
    }

    private fun load(number: Int) {
        val sectionId = filterState.selectedFilterId ?: return
        val filterId = filterState.filterId
        job?.cancel()
        job = viewModelScope.launch {
            mutableFeedResult.value = Result.Loading
            val result = homeRepository.combinedFeeds(sectionId, filterId, number, PAGE_SIZE)
            if (result is Result.Success) {
                feedItems = if (number == 1) result.data.feeds else feedItems.orEmpty() + result.data.feeds
                page = number
                totalPages = result.data.totalPages
            } else if (number == 1) {
                feedItems = null
                page = 0
            }
            mutableFeedResult.value = result
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
