package utils

import app.attachments.Attachment

object AttachmentUtils {
    /** The attachment alone in a list; no attachment gives an empty list. */
    @JvmStatic
    fun singletonList(attachment: Attachment?): List<Attachment> = listOfNotNull(attachment)
}
