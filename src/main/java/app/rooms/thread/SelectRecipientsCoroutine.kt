package app.rooms.thread

import kotlinx.coroutines.CoroutineScope

/**
 * Hands the users chosen as recipients to the view model: a new thread is started with them.
 */
class SelectRecipientsCoroutine(
    private val viewModel: MessagesThreadViewModel,
    private val userIds: List<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.recipientIds.emit(userIds)
    }
}
