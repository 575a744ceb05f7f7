package app.livefeed

import app.livefeed.model.LiveFeedPage
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The organization's live feed, page by page (pages count from 1).
 */
interface LiveFeedAPI {
    @GET("v1/live_feed")
    fun liveFeed(@Query("page") page: Int, @Query("page_size") pageSize: Int): Call<LiveFeedPage>
}
