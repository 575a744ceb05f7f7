/*
 * Forwards a tap on an attachment option to the adapter's listener, with the adapter's message and
 * this attachment.
 */
package app.messages.attachments

import android.view.View
import app.messages.models.Item

class AttachmentOptionClickListener(
    private val adapter: MessageAttachmentAdapter,
    private val attachment: Item
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.onAttachmentClicked(adapter.message, attachment)
    }
}
