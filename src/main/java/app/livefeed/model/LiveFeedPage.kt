package app.livefeed.model

import com.google.gson.annotations.SerializedName

/**
 * One page of the live feed as the platform sends it.
 */
data class LiveFeedPage(
    val posts: List<LiveFeedPost> = emptyList(),
    val page: Int = 1,
    @SerializedName("total_pages") val totalPages: Int = 1
)

data class LiveFeedPost(
    val id: Long = 0L,
    val author: String? = null,
    val text: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    val images: List<LiveFeedImage> = emptyList()
)

data class LiveFeedImage(val url: String = "", val caption: String? = null)
