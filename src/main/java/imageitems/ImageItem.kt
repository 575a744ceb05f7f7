package imageitems

import android.graphics.Bitmap

/** An image being edited: where it came from, its type and its pixels as edited so far. */
data class ImageItem(val uri: String, val mimeType: String, val bitmap: Bitmap?) {
    /** Only images can be cropped, rotated or deleted; other media are shown as they are. */
    val isImage: Boolean get() = mimeType.startsWith("image/") && bitmap != null
}

/** A tap on an image of the list. */
fun interface ImageClickListener {
    fun onImageClick(item: ImageItem)
}
