package app.mapper

import app.livefeed.model.LiveFeedItem
import app.livefeed.model.LiveFeedPost
import gallery.GalleryImage

/**
 * Maps a live feed post of the platform to the item the screen shows.
 */
class ItemMapper {
    fun map(post: LiveFeedPost) = LiveFeedItem(
        post.id,
        post.author.orEmpty(),
        post.text.orEmpty(),
        post.createdAt.orEmpty(),
        post.images.map { GalleryImage(it.url, it.caption) }
    )
}
