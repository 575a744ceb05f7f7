package app.messages.listeners

import androidx.recyclerview.widget.RecyclerView
import app.attachments.Attachment
import app.messages.attachments.MessageAttachmentAdapter
import com.branelor.rooms.message_thread.ui.models.MessageUI

/**
 * What the attachments inside a message bubble do when tapped.
 */
interface AttachmentClickListener {
    enum class Action { VIEW_BUTTON_CLICK, VIEW_ITEM_CLICK }

    /** A tap on an attachment's image or row; the holder tells which. */
    fun onAttachmentClick(adapter: MessageAttachmentAdapter, holder: RecyclerView.ViewHolder, action: Action)

    /** A tap on an attachment's view button. */
    fun onViewClick(adapter: MessageAttachmentAdapter, item: Attachment)

    /** A tap on an attachment's options of the message. */
    fun onAttachmentClicked(message: MessageUI, attachment: Attachment)
}
