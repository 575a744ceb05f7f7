package app.livefeed.ui

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * A cell of the image grid: the bare image view.
 */
class ImageViewHolder(imageView: ImageView) : RecyclerView.ViewHolder(imageView)
