package feedmodels

import com.google.gson.annotations.SerializedName

/**
 * One page of a section's combined feed.
 */
data class CombinedFeeds(
    val feeds: List<CombinedFeed> = emptyList(),
    @SerializedName("page_no") val page: Int = 1,
    @SerializedName("total_pages") val totalPages: Int = 1
)

/**
 * An entry of a combined feed: a post, an article or an event of the section's sources.
 */
data class CombinedFeed(
    val id: Long = 0L,
    val title: String? = null,
    val description: String? = null,
    val date: String? = null,
    @SerializedName("filter_id") val filterId: Long? = null
)
