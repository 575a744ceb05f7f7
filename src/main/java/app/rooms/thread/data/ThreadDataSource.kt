package app.rooms.thread.data

import app.rooms.thread.MessageMapper
import app.sync.MessagesThreadRepository

/**
 * Where a thread's messages come from, and how they become rows.
 */
class ThreadDataSource(val repository: MessagesThreadRepository, val mapper: MessageMapper)
