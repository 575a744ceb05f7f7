package app.messages.types

/**
 * Codes of attachment types: 2 an image, 1 any other file.
 */
object AttachmentTypes {
    const val DOCUMENT = 1
    const val IMAGE = 2

    @JvmStatic
    fun toCode(contentType: String?): Int = if (contentType.orEmpty().startsWith("image/")) IMAGE else DOCUMENT
}
