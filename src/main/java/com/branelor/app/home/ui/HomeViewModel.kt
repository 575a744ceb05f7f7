package com.branelor.app.home.ui

import androidx.lifecycle.MutableLiveData
import app.ui.listeners.BaseViewModel
import home.FeedFilterState

/**
 * The home screen: a pull to refresh (refreshEvent) reloads the combined feed.
 */
class HomeViewModel(private val filterState: FeedFilterState) : BaseViewModel() {
    @JvmField
    val refreshEvent = MutableLiveData<Unit>()

    fun refresh() = filterState.reload()
}
