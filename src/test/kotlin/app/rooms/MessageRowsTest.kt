/*
 * Inflates the sent and received message row layouts through data binding and checks what each
 * shows for a given MessageUI. Variables are set by BR id, and executePendingBindings must run
 * before any view is read. The sent row also gets a MessagesThreadViewModel, so a tap on its
 * content can be followed to the view model's lastResentMessageId.
 */
package app.rooms

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.messagethread.MessageItemBinding
import app.messagethread.MessageItemBinding2
import app.rooms.thread.MessagesThreadViewModel
import com.branelor.newhope.BR
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.models.RecipientUI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageRowsTest {
    private val app = SignedInApp()
    /**
     * Rows are inflated with this themed context rather than the bare application, so the layouts
     * resolve against the app theme.
     */
    private val themed = ContextThemeWrapper(app.app, R.style.Theme_Branelor)
    private val teacher = RecipientUI("t1", "Maria Chen", null, 0, 0, R.string.role_teacher)

    @After
    fun stop() = app.server.close()

    @Test
    fun ownRowsShowTheirSendStatusAndAFailedOneResendsOnTap() {
        val viewModel = app.component.viewModelFactory.create(MessagesThreadViewModel::class.java)
        val row = DataBindingUtil.inflate<MessageItemBinding2>(LayoutInflater.from(themed), R.layout.message_item_sent, null, false)
        row.setVariable(BR.viewModel, viewModel)
        // Status 2 is what a send made offline comes back with in MessagesThreadRepositoryTest.
        // Here it makes the row replace its content with the tap-to-send-again label and show the
        // flagged icon but not the flagged label.
        row.setVariable(BR.message, MessageUI("x1", "Hi", "2024-09-02T08:00:00.000Z", null, status = 2, threadId = "ch1"))
        row.executePendingBindings()
        assertEquals(app.app.getString(R.string.tap_to_send_again_label), row.contentText.text.toString())
        assertEquals("Hi", row.headerText.text.toString())
        assertEquals(View.VISIBLE, row.flaggedIcon.visibility)
        assertEquals(View.GONE, row.flaggedLabel.visibility)
        // The click goes to the bound view model, which resends asynchronously, so the looper is
        // run until the resent id is published.
        row.contentText.performClick()
        app.waitUntil { viewModel.lastResentMessageId.value == "x1" }

        // Rebinding the same row with status 0 hides the content text, so a reused row drops the
        // resend label.
        row.setVariable(BR.message, MessageUI("x1", "Hi", null, null, status = 0))
        row.executePendingBindings()
        assertEquals(View.GONE, row.contentText.visibility)
    }

    @Test
    fun receivedFlaggedRowsHideTheirContentAndOfferToRemoveTheFlag() {
        val row = DataBindingUtil.inflate<MessageItemBinding>(LayoutInflater.from(themed), R.layout.message_item_received, null, false)
        // No view model is bound here. A flagged message with a flag id gets the flagged text in
        // place of its content and a label offering to remove the flag.
        row.setVariable(BR.message, MessageUI("m2", "Rude", null, teacher, isFlagged = true, flagId = "f1"))
        row.executePendingBindings()
        assertEquals(app.app.getString(R.string.flagged_msg), row.contentText.text.toString())
        assertEquals(app.app.getString(R.string.question_remove_flag), row.reportLabel.text.toString())
        assertEquals("Maria Chen", row.senderName.text.toString())
        assertEquals(View.GONE, row.attachmentsList.visibility)
    }
}
