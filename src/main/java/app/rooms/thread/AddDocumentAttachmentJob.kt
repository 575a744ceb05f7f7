package app.rooms.thread

import app.util.Event
import com.branelor.newhope.R

// Reports that the maximum number of documents has been reached
internal suspend fun MessagesThreadViewModel.showDocumentLimit() {
    // Emits a string resource id, not a count, into the count flow.
    _attachmentCount.emit(Event(R.string.chat_max_documents))
}
