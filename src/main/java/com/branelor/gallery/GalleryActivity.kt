/*
 * A full-screen image pager. intent() packs an array of image URLs and a start index into the
 * extras, and onCreate reads them back, hands the URLs to a ViewPager2 adapter and jumps to the
 * index. Each page is a plain ImageView filling the page, loaded with Glide from its URL.
 */
package com.branelor.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.livefeed.ui.ImageViewHolder
import com.branelor.newhope.R
import com.bumptech.glide.Glide

/**
 * Shows images full screen, one page each, starting at the tapped one.
 */
class GalleryActivity : AppCompatActivity() {
    lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallery_activity)
        // A missing extra gives an empty pager rather than a crash.
        val urls = intent.getStringArrayExtra(EXTRA_IMAGES) ?: emptyArray()
        pager = findViewById<ViewPager2>(R.id.pager)!!
        pager.adapter = PagesAdapter(urls)
        // false skips the scroll animation, so the pager opens directly on that page. ViewPager2
        // clamps an index out of range: 7 with 3 URLs lands on the last page.
        pager.setCurrentItem(intent.getIntExtra(EXTRA_POSITION, 0), false)
        findViewById<View>(R.id.close_button)!!.setOnClickListener(app.ui.click.ViewClickHandler(this, 3))
    }

    private class PagesAdapter(private val urls: Array<String>) : RecyclerView.Adapter<ImageViewHolder>() {
        override fun getItemCount() = urls.size

        /**
         * Holder views are built in code rather than inflated, and FIT_CENTER keeps the whole
         * image visible at its own aspect ratio.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageViewHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        })

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            // Glide.with(image) ties the load to this view, so a recycled holder's earlier request
            // is replaced by the new one.
            Glide.with(image).load(urls[position]).into(image)
        }
    }

    companion object {
        const val EXTRA_IMAGES = "images"
        const val EXTRA_POSITION = "position"

        /**
         * Build the launch intent with this, so the extra keys match the ones onCreate reads.
         */
        fun intent(context: Context, urls: Array<String>, position: Int): Intent =
            Intent(context, GalleryActivity::class.java)
                .putExtra(EXTRA_IMAGES, urls)
                .putExtra(EXTRA_POSITION, position)
    }
}
