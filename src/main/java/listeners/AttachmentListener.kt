package listeners

import app.attachments.Attachment
import com.branelor.rooms.message_thread.ui.models.MessageUI

/**
 * What a list of attachments does with a row.
 */
interface AttachmentListener {
    fun onDownloadClick(attachment: Attachment)
    fun onAttachmentSelected(attachment: Attachment?)
    fun onAttachmentDeselected(attachment: Attachment?)
    fun onAttachmentMessageClick(message: MessageUI, attachment: Attachment?)
    fun onViewAttachment(attachment: Attachment?)
}
