/*
 * Chooses an attachment's icon from its content type, as a static method that data binding calls.
 */
package app.icons

import android.widget.ImageView
import app.attachments.Attachment
import com.branelor.newhope.R
import media.AttachmentUiModel

/**
 * The icon of an attachment's kind.
 */
object AttachmentIconBindings {
    @JvmStatic
    fun setAttachmentIcon(view: ImageView, attachment: Attachment?) {
        // Every type that AttachmentUiModel does not class as IMAGE falls back to the document
        // icon.
        val image = AttachmentUiModel.getMediaItemType(attachment?.contentType) == AttachmentUiModel.IMAGE
        view.setImageResource(if (image) R.drawable.ic_room_attachment_image else R.drawable.ic_room_attachment_document)
    }
}
