package app.imageeditor

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import imageitems.ImageItem

/**
 * The images of the editor and the one selected: crop, rotate and delete act on the selected
 * image; isMedia tells when it is not an image, which cannot be edited.
 */
class ImageEditorViewModel : ViewModel() {
    @JvmField
    val images = MutableLiveData<ArrayList<ImageItem>>()

    @JvmField
    val currentPosition = MutableLiveData<Int>()

    @JvmField
    val isMedia = MutableLiveData(false)

    /** Asks the screen for the editor dialog, with the position it was asked at. */
    @JvmField
    val editorRequest = MutableLiveData<Int>()

    val currentImage: ImageItem? get() = currentPosition.value?.let { images.value?.getOrNull(it) }

    fun setImages(items: List<ImageItem>) {
        images.value = ArrayList(items)
        selectPosition(0)
    }

    /** Selects the image at the position, kept within the list. */
    fun selectPosition(position: Int) {
        val size = images.value?.size ?: 0
        currentPosition.value = position.coerceIn(0, maxOf(0, size - 1))
        isMedia.value = currentImage?.isImage != true
    }

    fun selectImage(item: ImageItem) {
        val index = images.value?.indexOf(item) ?: -1
        if (index >= 0) selectPosition(index)
    }

    /** Keeps the cropped pixels of the selected image. */
    fun crop(cropped: Bitmap?) {
        val image = currentImage ?: return
        if (cropped != null && image.isImage) replaceCurrent(image.copy(bitmap = cropped))
    }

    /** Turns the selected image a quarter clockwise. */
    fun rotate() {
        val image = currentImage ?: return
        val bitmap = image.bitmap
        if (!image.isImage || bitmap == null) return
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val turned = IntArray(width * height)
        for (y in 0 until height) for (x in 0 until width) turned[x * height + (height - 1 - y)] = pixels[y * width + x]
        val rotated = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888)
        rotated.setPixels(turned, 0, height, 0, 0, height, width)
        replaceCurrent(image.copy(bitmap = rotated))
    }

    /** Removes the selected image; the one after it (or the new last one) is selected. */
    fun delete() {
        val position = currentPosition.value ?: return
        val list = images.value ?: return
        if (position !in list.indices || !list[position].isImage) return
        images.value = ArrayList(list).apply { removeAt(position) }
        selectPosition(position)
    }

    fun requestEditor() {
        editorRequest.value = currentPosition.value ?: 0
    }

    private fun replaceCurrent(item: ImageItem) {
        val position = currentPosition.value ?: return
        images.value = ArrayList(images.value.orEmpty()).apply { set(position, item) }
        selectPosition(position)
    }
}
