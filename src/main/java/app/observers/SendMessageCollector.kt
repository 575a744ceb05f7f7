/*
 * Handles the result of creating a message thread for the submit-assignment screen. When the
 * result is a success with a thread, it records the thread id as the draft id, subscribes to the
 * thread, waits, sends one message built from the view model's room info and current assignment,
 * and then fires a navigation event with the new message id. A success with no thread shows the
 * submit confirmation, and an error reports a failed message. The collector reads and writes the
 * view model's internal state directly, so roomInfo and mutableAssignment should be set before the
 * flow emits.
 */
package app.observers

import app.common.DataResult
import app.common.Event
import app.messages.MessageIdGenerator
import app.senders.MessageSender
import app.threads.MessageResource
import app.threads.MessageThread
import app.threads.ResourceType
import app.threads.ThreadMessage
import app.ui.listeners.formatTimestamp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar
import java.util.TimeZone

class SendMessageCollector(
    private val scope: CoroutineScope,
    private val viewModel: SubmitAssignmentViewModel,
    private val message: String
) : FlowCollector<DataResult<MessageThread>> {

    override suspend fun emit(value: DataResult<MessageThread>) {
        if (value is DataResult.Success) {
            val thread = value.data
            if (thread != null) {
                // Storing the id here lets onCleared unsubscribe from this thread later.
                viewModel.mutableDraftId.value = thread.id
                viewModel.messageThreadRepository.subscribeToThread(thread.id, viewModel.roomInfo.userId)

                // The pause runs inside the collecting coroutine, so it also holds back any later
                // emissions of the flow.
                delay(1_000L)
                val messageId = MessageIdGenerator.generate()
                // The timestamp is the current moment in the UTC time zone, formatted by
                // formatTimestamp.
                val createdAt = formatTimestamp(Calendar.getInstance(TimeZone.getTimeZone("UTC")).time)
                val roomInfo = viewModel.roomInfo
                viewModel.messageThreadRepository.sendMessage(
                    ThreadMessage(
                        localId = messageId,
                        threadId = thread.id,
                        createdAt = createdAt,
                        sender = MessageSender(
                            roomInfo.userName,
                            roomInfo.userId,
                            roomInfo.email,
                            roomInfo.avatarUrl,
                            roomInfo.title,
                            roomInfo.role
                        ),
                        resource = MessageResource(
                            viewModel.mutableAssignment.value.id,
                            message,
                            ResourceType.RESOURCE_TYPE_ASSIGNMENT
                        ),
                        body = message,
                        status = 1
                    )
                )
                // The event carries the same generated id that was passed as localId.
                viewModel.mutableNavigateEvent.value = Event(messageId)
            } else {
                viewModel.showSubmitSuccess()
            }
        }
        // An error ends loading and reports that the message was not sent.
        if (value is DataResult.Error) viewModel.onMessageFailed()
    }
}
