/*
 * Shows gallery images as grid cells, each a center-cropped ImageView that fills its parent,
 * created in onCreateViewHolder and filled in onBindViewHolder. Binding loads the item's URL with
 * Glide using center crop and rounded corners, sets the content description, and attaches a click
 * listener that reports every URL and the tapped position.
 */
package app.livefeed.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import base.ItemClickHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import gallery.GalleryImage

class ImageGridAdapter(val context: Context, val items: List<GalleryImage>, val callback: ItemClickHandler<Array<String>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder making the item view itself an ImageView.
        val imageView = holder.itemView as ImageView

        imageView.contentDescription = items[position].description

        Glide.with(context)
            .load(items[position].url)
            .transform(CenterCrop(), RoundedCorners(16))
            .into(imageView)

        imageView.setOnClickListener(ImageClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val gridCellImageView = ImageView(context)
        gridCellImageView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        gridCellImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageViewHolder(gridCellImageView)
    }
}
