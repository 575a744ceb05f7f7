package app.rooms.thread.data

import androidx.arch.core.util.Function
import app.sync.Message
import com.branelor.rooms.message_thread.ui.models.MessageUI

/**
 * Maps a page of a thread's messages to their rows.
 */
class ThreadDataSourceMapper(private val dataSource: ThreadDataSource) : Function<List<Message>, List<MessageUI>> {
    override fun apply(input: List<Message>): List<MessageUI> = input.map { dataSource.mapper.toMessageUI(it) }
}
