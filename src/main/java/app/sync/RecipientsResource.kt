/*
 * Wraps the selected class's recipients in a cold flow that emits one result per collection,
 * turning any failure into an error.
 */
package app.sync

import app.common.DataResult
import app.messaging.ParticipantDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The people of the selected class who can get a message.
 */
class RecipientsResource(private val repository: MessagesThreadRepository) {
    /**
     * Each new collector triggers a new request.
     */
    val flow: Flow<DataResult<Recipients>> = flow {
        emit(
            try {
                DataResult.Success(Recipients(repository.recipients()))
            } catch (e: Exception) {
                DataResult.Error(e)
            }
        )
    }
}

class Recipients(val users: List<ParticipantDTO>)
