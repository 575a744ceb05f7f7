package app.rooms.thread.data

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import loader.LoadResult

/**
 * A thread's paged messages with the state of their loads and what refreshes or retries them.
 */
class ThreadMessages<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<LoadResult>,
    val refreshState: LiveData<LoadResult>,
    val refresh: () -> Unit,
    val retry: () -> Unit,
    val clear: () -> Unit
)
