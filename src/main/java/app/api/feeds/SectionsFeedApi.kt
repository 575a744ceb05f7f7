/*
 * Declares a Retrofit endpoint that loads one page of a section's combined feeds.
 */
package app.api.feeds

import feedmodels.CombinedFeeds
import retrofit2.Response as z_2
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SectionsFeedApi {

    /**
     * Retrofit leaves null query arguments out of the request URL.
     */
    @GET("v2/s/{section_id}/combined_feeds.json")
    suspend fun fetchCombinedFeeds(
        @Path("section_id") sectionId: Long,
        @Query("filter_id") filterId: Long?,
        @Query("page_no") page: Int?,
        @Query("page_size") pageSize: Int?
    ): z_2<CombinedFeeds>

}
