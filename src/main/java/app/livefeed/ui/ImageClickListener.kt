/*
 * Handles a tap on a grid image by sending the URLs of all the adapter's items, plus the tapped
 * position, to the callback's listener.
 */
package app.livefeed.ui

import android.view.View

class ImageClickListener(private val adapter: ImageGridAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val imgUrls = adapter.items.map { it.url }.toTypedArray()
        adapter.callback.listener.onItemClick(imgUrls, position)
    }
}
