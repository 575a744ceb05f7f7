package home

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * What the combined feed shows: the section (selectedFilterId) and the filter chosen in it. Each
 * reload raises requests, and the feed loads its first page again.
 */
class FeedFilterState {
    @JvmField
    var selectedFilterId: Long? = null

    @JvmField
    var filterId: Long? = null

    private val mutableRequests = MutableStateFlow(0)
    val requests: StateFlow<Int> = mutableRequests.asStateFlow()

    /** A new section: its feed from the start, with no filter. */
    fun refresh() {
        filterId = null
        reload()
    }

    fun reload() {
        mutableRequests.update { it + 1 }
    }
}
