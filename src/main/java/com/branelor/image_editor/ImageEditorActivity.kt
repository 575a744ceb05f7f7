package com.branelor.image_editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.attachments.AttachmentsRepository
import app.di2.ApplicationComponent
import app.imageeditor.ImageEditorViewModel
import com.branelor.newhope.R
import imageitems.ImageClickListener
import imageitems.ImageEditorAdapter
import imageitems.ImageItem
import imagelayout.ImageEditorBinding
import java.io.File

/**
 * Edits the images given in the intent ("images", content uris): crop, rotate and delete from the
 * toolbar, another image picked from the list; the editor button asks whether to keep the edits,
 * which come back as the result ("images", files of the edited images).
 */
class ImageEditorActivity : AppCompatActivity() {
    lateinit var binding: ImageEditorBinding
    val viewModel: ImageEditorViewModel by viewModels { ApplicationComponent.of(this).viewModelFactory }
    lateinit var imageEditorAdapter: ImageEditorAdapter

    @JvmField
    val imageClickListener = ImageClickListener { viewModel.selectImage(it) }

    fun viewModel(): ImageEditorViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Branelor)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.image_editor_activity)
        binding.imagesRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.toolbar.inflateMenu(R.menu.image_editor_menu)
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.crop_menu -> viewModel.crop(binding.cropImageView.croppedImage)
                R.id.rotate_menu -> viewModel.rotate()
                R.id.delete_menu -> viewModel.delete()
            }
            true
        }
        viewModel.images.observe(this, app.listeners.ObserverDispatcher(this, 6))
        viewModel.editorRequest.observe(this, app.observers2.ViewStateObserver(this, 5))
        viewModel.isMedia.observe(this, app.livefeed.ui.ObserverDispatcher<Boolean>(this, 7))
        binding.editorButton.setOnClickListener(app.listeners.ClickDispatchListener(this, 3))
        viewModel.currentPosition.observe(this) { refreshEditor() }
        if (viewModel.images.value == null) viewModel.setImages(load(intent.getParcelableArrayListExtra<Uri>(EXTRA_IMAGES).orEmpty()))
    }

    private fun load(uris: List<Uri>): List<ImageItem> = uris.map { uri ->
        val type = contentResolver.getType(uri) ?: "image/*"
        val bitmap = runCatching { contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
        ImageItem(uri.toString(), type, bitmap)
    }

    fun onEditorButtonClick() = viewModel.requestEditor()

    /** Shows the selected image in the crop view and marks it in the list. */
    fun refreshEditor() {
        binding.cropImageView.setImageBitmap(viewModel.currentImage?.bitmap)
        if (::imageEditorAdapter.isInitialized) imageEditorAdapter.notifyDataSetChanged()
    }

    /** Writes each edited image, as a PNG named after the chosen file, to a folder of its own and returns them. */
    fun applyEdits() {
        val directory = File(cacheDir, "edited_images").apply { mkdirs() }
        val files = viewModel.images.value.orEmpty().map { item ->
            val uri = Uri.parse(item.uri)
            val bitmap = item.bitmap ?: return@map uri
            val name = AttachmentsRepository.displayName(contentResolver, uri).substringBeforeLast('.') + ".png"
            val file = File(File.createTempFile("image", "", directory).apply { delete(); mkdir() }, name)
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        }
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(EXTRA_IMAGES, ArrayList(files)))
        finish()
    }

    companion object {
        /** The screen's stability flag (0: stable), which the shared observers read. */
        const val `$stable` = 0

        const val EXTRA_IMAGES = "images"

        fun intent(context: Context, images: ArrayList<Uri>): Intent =
            Intent(context, ImageEditorActivity::class.java).putParcelableArrayListExtra(EXTRA_IMAGES, images)
    }
}
