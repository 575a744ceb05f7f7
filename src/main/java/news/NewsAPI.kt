package news

import calendar.CalendarEvent
import common.Resource
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import javax.inject.Provider

/**
 * The articles of the news sections.
 */
interface NewsAPI {
    /** The articles of a news section, newest first; with a category, only that category's. */
    @GET("v1/news/{section}")
    suspend fun news(@Path("section") section: Long, @Query("category") category: Long?): List<CalendarEvent>
}

class NewsRepository(private val api: Provider<NewsAPI>) {
    suspend fun news(sectionId: Long, categoryId: Long?): Resource<List<CalendarEvent>> = try {
        Resource.Success(api.get().news(sectionId, categoryId))
    } catch (e: Exception) {
        Resource.Error(e.message)
    }
}

/**
 * The category chosen in the news filter; refresh() loads the articles again for it.
 */
class NewsFilterState(private val onRefresh: (Long?) -> Unit) {
    @JvmField
    var categoryId: Long? = null

    fun refresh() = onRefresh(categoryId)
}
