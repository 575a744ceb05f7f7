package app.rooms.thread.data

import androidx.paging.PagedList
import app.sync.MessagesThreadRepository
import com.branelor.rooms.message_thread.ui.models.MessageUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import loader.LoadResult

/**
 * Loads a thread's messages from the platform into the store page by page: the newest page when
 * the list opens, the next older page when the list reaches its end.
 */
class MessagesDataSource(
    private val scope: CoroutineScope,
    private val repository: MessagesThreadRepository,
    private val threadId: String
) : PagedList.BoundaryCallback<MessageUI>() {
    val networkState: StateFlow<LoadResult> get() = repository.networkState

    private var nextPage = 0
    private var hasMore = true
    private var loading = false

    override fun onZeroItemsLoaded() = loadNext()

    override fun onItemAtFrontLoaded(itemAtFront: MessageUI) {
        if (nextPage == 0) loadNext()
    }

    override fun onItemAtEndLoaded(itemAtEnd: MessageUI) = loadNext()

    private fun loadNext() {
        if (loading || !hasMore) return
        loading = true
        scope.launch {
            val more = repository.loadPage(threadId, nextPage)
            // A failed load keeps its page, so the next boundary or a refresh asks again.
            if (repository.networkState.value.state == LoadResult.State.SUCCEEDED) {
                hasMore = more
                nextPage++
            }
            loading = false
        }
    }
}
