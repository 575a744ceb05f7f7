/*
 * Gets the thread repository and the session manager from the application component. ViewModelData
 * holds the current room id that every load reads. Two observeForever subscriptions are made in
 * init, one on updates and one on the repository's thread events, and both are removed in
 * onCleared. An update for the current room reloads the attachments.
 */
package thread

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.attachments.Attachment
import app.di2.ApplicationComponent
import app.rooms.thread.MessageMapper
import com.branelor.rooms.message_thread.ui.models.RecipientUI
import events.ThreadEvent
import kotlinx.coroutines.launch
import session.SessionManager

/**
 * The view model of a thread's info screens: the thread's attachments and its members. The
 * attachments load again when a message of the signed-in account reaches the thread (updates).
 */
class ThreadViewModel(application: Application) : AndroidViewModel(application) {
    private val component = ApplicationComponent.of(application)
    private val repository = component.messagesThreadRepository.get()

    @JvmField
    val session: SessionManager = component.sessionManager.get()

    /** The signed-in account's messages that reached the platform. */
    @JvmField
    val updates = MutableLiveData<ThreadEvent>()

    /** Forwards the repository's thread events to updates (CallbackObserver 12). */
    private var threadEventsObserver: Observer<Any?>? = null

    private val mutableAttachments = MutableLiveData<List<Attachment>>()
    val attachments: LiveData<List<Attachment>> = mutableAttachments

    private val mutableMembers = MutableLiveData<List<RecipientUI>>()
    val members: LiveData<List<RecipientUI>> = mutableMembers

    val viewModelData = ViewModelData()

    /**
     * Events for other threads are ignored. For example, an event with threadId "b" while
     * currentRoomId is "a" loads nothing.
     */
    private val updateObserver = Observer<ThreadEvent> { event ->
        if (event.threadId == viewModelData.currentRoomId) viewModelData.loadAttachments()
    }

    init {
        updates.observeForever(updateObserver)
        threadEventsObserver = app.observers.CallbackObserver(this, 12).also { repository.threadEvents.observeForever(it) }
    }

    inner class ViewModelData {
        var currentRoomId = ""

        fun loadAttachments() {
            // The id is read before launching, so a load keeps the room it started for even if
            // currentRoomId changes meanwhile. Its result still lands in the shared LiveData.
            val roomId = currentRoomId
            viewModelScope.launch {
                // A failed request is dropped, and the previous list stays shown.
                runCatching { repository.threadAttachments(roomId) }.onSuccess { mutableAttachments.value = it }
            }
        }

        fun loadMembers() {
            val roomId = currentRoomId
            viewModelScope.launch {
                runCatching { repository.members(roomId) }
                    .onSuccess { list -> mutableMembers.value = list.map { MessageMapper().toRecipientUI(it) } }
            }
        }
    }

    override fun onCleared() {
        // observeForever subscriptions are not tied to a lifecycle. Without these removals the
        // observers would stay subscribed after the view model is cleared.
        updates.removeObserver(updateObserver)
        threadEventsObserver?.let { repository.threadEvents.removeObserver(it) }
    }
}
