package media

/**
 * The kinds of media a picked file is shown as.
 */
object AttachmentUiModel {
    const val IMAGE = 1
    const val DOCUMENT = 2

    @JvmStatic
    fun getMediaItemType(mimeType: String?): Int = if (mimeType.orEmpty().startsWith("image/")) IMAGE else DOCUMENT
}
