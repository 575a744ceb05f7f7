/*
 * Exercises MessagesThreadViewModel on SignedInApp across five behaviours. Opening a thread pages
 * its messages, and picking a recipient through a bound recipient row starts a new thread on the
 * first send. Failed messages can be resent or deleted, drafts are kept per thread, and a failed
 * thread start is reported. Stored rows are mapped to MessageUI the way the view model maps them,
 * so real messages can be passed to its resend and delete methods.
 */
package app.rooms

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedList
import app.messagethread.RecipientItemBinding
import app.rooms.thread.MessagesThreadViewModel
import app.sync.MessageEntityMapper
import com.branelor.newhope.BR
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagesThreadViewModelTest {
    private val app = SignedInApp()
    private val viewModel = app.component.viewModelFactory.create(MessagesThreadViewModel::class.java)
    private val dao = app.component.messagesThreadRepository.get().messagesDao

    @After
    fun stop() = app.server.close()

    /**
     * Finds the single ch1 message with this content in the DAO and maps it through
     * MessageEntityMapper and the view model's messageMapper. It throws if none or several match.
     * Each call reads the DAO again, so later status changes show.
     */
    private fun row(content: String): MessageUI = dao.messages("ch1").single { it.content == content }.let {
        viewModel.messageMapper.toMessageUI(MessageEntityMapper(viewModel.messagesThreadRepository).apply(it))
    }

    @Test
    fun aThreadOpensWithItsMessagesPageByPage() {
        var list: PagedList<MessageUI>? = null
        viewModel.messages.observeForever { list = it }
        viewModel.selectThread(ThreadUI("ch1", "Biology questions"))
        // The first load holds 20 messages. loadAround at index 19, the last loaded one, makes the
        // list fetch the rest, reaching 25.
        app.waitUntil { list?.size == 20 }
        list!!.loadAround(19)
        app.waitUntil { list?.size == 25 }
        // Index 0 holds the newest message, which was sent by t1.
        assertEquals("The syllabus is attached.", list!![0]!!.content)
        assertEquals("t1", list!![0]!!.createdBy!!.userId)
    }

    @Test
    fun choosingRecipientsStartsTheNewThreadWithThemOnSend() {
        // Recipients load asynchronously. Unlike repository.recipients(), this list leaves out the
        // signed-in user u1.
        app.waitUntil { viewModel.recipients.value != null }
        assertEquals(setOf("t1", "p1"), viewModel.recipients.value!!.map { it.userId }.toSet())
        val teacher = viewModel.recipients.value!!.single { it.userId == "t1" }
        val row = DataBindingUtil.inflate<RecipientItemBinding>(LayoutInflater.from(app.app), R.layout.recipient_item, null, false)
        row.setVariable(BR.recipient, teacher)
        row.setVariable(BR.viewModel, viewModel)
        row.executePendingBindings()
        // The click adds t1 to recipientIds. The bindings are run again so selectedIcon reflects
        // the selection, and the screen state becomes CreatingThread.
        row.root.performClick()
        app.waitUntil { viewModel.recipientIds.value == listOf("t1") }
        row.executePendingBindings()
        assertEquals(View.VISIBLE, row.selectedIcon.visibility)
        assertEquals(listOf(teacher), viewModel.selectedRecipients.value)
        assertEquals(MessagesThreadViewModel.ThreadScreenState.CreatingThread, viewModel.threadState.value)

        // With no thread selected, sendNewMessage creates a chat of u1 and t1, selects it,
        // switches the state to ExistingThread and posts the message into it.
        runBlocking { viewModel.sendNewMessage("Hello, Ms Chen") }
        val thread = viewModel.selectedThread.value!!
        assertEquals(MessagesThreadViewModel.ThreadScreenState.ExistingThread, viewModel.threadState.value)
        assertEquals(listOf("u1", "t1"), app.server.list("chats").single { it["id"] == thread.id }["participants"])
        assertEquals("Hello, Ms Chen", app.messages(thread.id).single()["content"])
    }

    @Test
    fun aFailedMessageIsResentOrDeletedAndTheDraftIsKeptPerThread() {
        viewModel.selectThread(ThreadUI("ch1"))
        app.setOffline(true)
        // Both sends go to ch1 while offline, so both are stored as failed.
        runBlocking {
            viewModel.sendNewMessage("First try")
            viewModel.sendNewMessage("Wrong thread")
        }
        assertEquals(2, row("First try").status)
        app.setOffline(false)
        viewModel.resendMessage(row("First try"))
        // The row is read afresh here because resending changes its stored status.
        app.waitUntil { viewModel.lastResentMessageId.value == row("First try").id }
        assertEquals(0, row("First try").status)
        assertEquals(1, app.messages("ch1").count { it["content"] == "First try" })

        val wrong = row("Wrong thread")
        viewModel.deleteMessage(wrong)
        // Deleting a failed message is checked only through the local DAO, since it never reached
        // the server.
        app.waitUntil { dao.find(wrong.id) == null }

        viewModel.messageDraft.value = "half a thought"
        // saveDraft stores the draft under the selected thread ch1 only; ch2 still reads back an
        // empty draft.
        viewModel.saveDraft()
        assertEquals("half a thought", viewModel.messagesThreadRepository.draft("ch1"))
        assertEquals("", viewModel.messagesThreadRepository.draft("ch2"))
    }

    @Test
    fun aFailedThreadStartIsReported() {
        app.setOffline(true)
        runBlocking { viewModel.sendNewMessage("Anyone?") }
        // The failure surfaces as the create-thread error banner string through _attachmentCount's
        // event. No thread is selected and isLoading is back to false.
        assertEquals(R.string.error_create_thread_banner_content, viewModel._attachmentCount.value.peekContent())
        assertTrue(viewModel.selectedThread.value == null && !viewModel.isLoading.value)
    }
}
