/*
 * Shows the images being edited as fixed-size, center-cropped thumbnails. Every row except the
 * view model's current position is drawn at half alpha, and a tap reports that row's item to the
 * listener.
 */
package imageitems

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.imageeditor.ImageEditorViewModel

/** The images being edited as thumbnails; the current one is shown opaque. */
class ImageEditorAdapter(
    private val images: List<ImageItem>,
    private val viewModel: ImageEditorViewModel,
    private val listener: ImageClickListener
) : RecyclerView.Adapter<ImageEditorAdapter.Holder>() {
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun getItemCount() = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(THUMBNAIL, THUMBNAIL)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = images[position]
        holder.image.setImageBitmap(item.bitmap)
        // currentPosition is read at bind time, so a change shows only when the adapter rebinds
        // the affected rows.
        holder.image.alpha = if (position == viewModel.currentPosition.value) 1f else 0.5f
        holder.image.setOnClickListener { listener.onImageClick(item) }
    }

    private companion object {
        /**
         * In pixels, as RecyclerView.LayoutParams takes them, and used for both the width and the
         * height.
         */
        const val THUMBNAIL = 160
    }
}
