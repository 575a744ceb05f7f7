package app.listing

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import loader.LoadResult

/**
 * A paged list with the state of its loads (networkState: every load; refreshState: the first
 * page) and what refreshes, retries or clears it. The same shape as ThreadMessages.
 */
class FeedCoordinator<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<LoadResult>,
    val refreshState: LiveData<LoadResult>,
    val refresh: () -> Unit,
    val retry: () -> Unit,
    val clear: () -> Unit
)
