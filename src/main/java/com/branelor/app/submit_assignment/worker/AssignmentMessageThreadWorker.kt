package com.branelor.app.submit_assignment.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di2.ApplicationComponent
import app.sync.MessageEntityMapper

/**
 * Makes sure the message about an assignment ("message_id", its local id) reached the teacher:
 * a message that failed to send is sent once more. Succeeds when the platform has it.
 */
class AssignmentMessageThreadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val repository = ApplicationComponent.of(applicationContext).messagesThreadRepository.get()
        val stored = inputData.getString("message_id")?.let { repository.messagesDao.find(it) } ?: return Result.failure()
        val status = if (stored.status == SEND_FAILED) {
            repository.resend(MessageEntityMapper(repository).apply(stored))?.status
        } else {
            stored.status
        }
        return if (status == SENT) Result.success() else Result.failure()
    }

    private companion object {
        const val SENT = 0
        const val SEND_FAILED = 2
    }
}
