/*
 * Feeds a paged list with live feed items by calling the API synchronously, for page 1 and then
 * each following page, and mapping the posts through ItemMapper. Every load posts RUNNING, then
 * SUCCEEDED or FAILED, to networkState, and the first page's load posts them to refreshState too.
 * A failed load keeps a closure that repeats it, and retry hands that closure to the IO executor.
 * Paging never loads backwards.
 */
package app.livefeed.data

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.livefeed.LiveFeedAPI
import app.livefeed.model.LiveFeedItem
import app.livefeed.model.LiveFeedPage
import app.mapper.ItemMapper
import loader.LoadResult

/**
 * Loads the live feed page by page; a failed load can be retried.
 */
class LiveFeedDataSource(private val api: LiveFeedAPI, private val mapper: ItemMapper) :
    PageKeyedDataSource<Int, LiveFeedItem>() {
    /** The state of every load. */
    val networkState = MutableLiveData<LoadResult>()

    /** The state of the first page's load. */
    val refreshState = MutableLiveData<LoadResult>()

    /**
     * The loading thread writes this field and the caller of retry reads it, so it is volatile.
     */
    @Volatile
    private var retryLoad: (() -> Unit)? = null

    /** Loads the failed page again, off the main thread. */
    fun retry() {
        retryLoad?.let {
            // Cleared before the run, so a second retry call cannot start the same load twice.
            retryLoad = null
            ArchTaskExecutor.getIOThreadExecutor().execute(it)
        }
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, LiveFeedItem>) {
        load(1, true, { loadInitial(params, callback) }) { page, items ->
            callback.onResult(items, null, nextPage(page))
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, LiveFeedItem>) {
        load(params.key, false, { loadAfter(params, callback) }) { page, items ->
            callback.onResult(items, nextPage(page))
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, LiveFeedItem>) = Unit

    /**
     * Page 2 of 5 gives key 3. Page 5 of 5 gives null, which ends paging.
     */
    private fun nextPage(page: LiveFeedPage) = if (page.page < page.totalPages) page.page + 1 else null

    private fun load(number: Int, first: Boolean, again: () -> Unit, deliver: (LiveFeedPage, List<LiveFeedItem>) -> Unit) {
        fun post(state: LoadResult) {
            networkState.postValue(state)
            if (first) refreshState.postValue(state)
        }
        post(LoadResult(LoadResult.State.RUNNING))
        val failure = try {
            val response = api.liveFeed(number, PAGE_SIZE).execute()
            val page = response.body()
            if (response.isSuccessful && page != null) {
                // A success drops any stored retry, so a later retry does nothing.
                retryLoad = null
                deliver(page, page.posts.map(mapper::map))
                post(LoadResult(LoadResult.State.SUCCEEDED))
                return
            }
            "HTTP ${response.code()}"
        } catch (e: Exception) {
            e.message
        }
        // Only failures get here. A 200 without a body lands here too, as "HTTP 200".
        retryLoad = again
        post(LoadResult(LoadResult.State.FAILED, failure))
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
