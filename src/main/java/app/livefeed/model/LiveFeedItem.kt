package app.livefeed.model

import gallery.GalleryImage

/**
 * A post of the live feed as the screen shows it.
 */
data class LiveFeedItem(
    val id: Long,
    val author: String,
    val text: String,
    val date: String,
    val images: List<GalleryImage>
)
