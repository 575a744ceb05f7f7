package posts

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The posts of a class's stream.
 */
interface PostsAPI {
    @GET("v1/classes/{class_id}/posts")
    suspend fun posts(@Path("class_id") classId: String): List<Post>
}
