/*
 * Runs ImageEditorViewModel over three items: PNG "a" and "c" with numbered 3 x 2 bitmaps, and
 * video "b" without a bitmap. JUnit builds a new instance per test, so every test starts from the
 * same three items. Pixel lists read row by row make rotation and cropping checkable value by
 * value, while position tests check clamping, deletion and which edits skip the video.
 */
package app.imageeditor

import android.graphics.Bitmap
import android.graphics.Rect
import com.theartofdev.edmodo.cropper.CropImageView
import imageitems.ImageItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageEditorViewModelTest {
    /** A 3 x 2 image whose pixels are numbered 1..6, row by row. */
    private fun numbered(): Bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).apply {
        // Stride 3 writes rows [1 2 3] and [4 5 6].
        setPixels(IntArray(6) { it + 1 }, 0, 3, 0, 0, 3, 2)
    }

    /**
     * Reads every pixel row by row into a list.
     */
    private fun Bitmap.pixels() = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }.toList()

    private val viewModel = ImageEditorViewModel().apply {
        setImages(listOf(ImageItem("a", "image/png", numbered()), ImageItem("b", "video/mp4", null), ImageItem("c", "image/png", numbered())))
    }

    @Test
    fun rotateTurnsTheSelectedImageAQuarterClockwise() {
        viewModel.rotate()
        val rotated = viewModel.currentImage!!.bitmap!!
        assertEquals(2, rotated.width)
        assertEquals(3, rotated.height)
        // A clockwise quarter turn of rows [1 2 3] and [4 5 6] gives rows [4 1], [5 2] and [6 3].
        assertEquals(listOf(4, 1, 5, 2, 6, 3), rotated.pixels())
        // Image "c" has its own bitmap and stays as it was.
        assertEquals(listOf(1, 2, 3, 4, 5, 6), viewModel.images.value!![2].bitmap!!.pixels())
    }

    @Test
    fun cropKeepsTheCropRectangleOfTheImage() {
        val view = CropImageView(RuntimeEnvironment.getApplication())
        assertNull(view.croppedImage)
        view.setImageBitmap(viewModel.currentImage!!.bitmap)
        // The rectangle reaches past the image's height of 2.
        view.setCropRect(Rect(1, 0, 3, 5))
        viewModel.crop(view.croppedImage)
        // The result holds columns 1 and 2 of both rows.
        assertEquals(listOf(2, 3, 5, 6), viewModel.currentImage!!.bitmap!!.pixels())
        assertEquals(2, viewModel.currentImage!!.bitmap!!.width)
    }

    @Test
    fun positionsStayInTheListAndOnlyImagesAreEditedOrDeleted() {
        viewModel.selectPosition(7)
        // Position 7 in a three-item list ends up as the last index, 2.
        assertEquals(2, viewModel.currentPosition.value)
        viewModel.selectImage(viewModel.images.value!![1])
        assertEquals(true, viewModel.isMedia.value)
        viewModel.delete()
        viewModel.rotate()
        // Delete and rotate on the selected video leave the list untouched.
        assertEquals(listOf("a", "b", "c"), viewModel.images.value!!.map { it.uri })
        viewModel.selectPosition(2)
        viewModel.delete()
        assertEquals(listOf("a", "b"), viewModel.images.value!!.map { it.uri })
        // Deleting the last item moves the selection to the new last index, 1, which is the video.
        assertEquals(1, viewModel.currentPosition.value)
        assertEquals(true, viewModel.isMedia.value)
        viewModel.requestEditor()
        // The editor request carries the current position, 1.
        assertEquals(1, viewModel.editorRequest.value)
    }
}
