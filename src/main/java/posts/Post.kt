package posts

import com.google.gson.annotations.SerializedName

/**
 * A post of a class's stream.
 */
data class Post(
    val id: Long = 0L,
    val author: String? = null,
    val text: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
