package gallery

/**
 * An image of a gallery: where it loads from and what it shows.
 */
data class GalleryImage(val url: String, val description: String? = null)
