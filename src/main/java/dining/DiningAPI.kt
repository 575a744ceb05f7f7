package dining

import calendar.CalendarEvent
import common.Resource
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import javax.inject.Provider

/**
 * The menu of a dining section: its items and the disclaimer the school shows under it.
 */
data class DiningInfo(
    @JvmField val disclaimer: String? = null,
    @JvmField val items: List<CalendarEvent> = emptyList()
)

/**
 * The dining sections' menus.
 */
interface DiningAPI {
    /** The menu of a dining section; with a category, only that category's items. */
    @GET("v1/dining/{section}/menu")
    suspend fun menu(@Path("section") section: Long, @Query("category") category: Long?): DiningInfo
}

class DiningRepository(private val api: Provider<DiningAPI>) {
    suspend fun menu(sectionId: Long, categoryId: Long?): Resource<DiningInfo> = try {
        Resource.Success(api.get().menu(sectionId, categoryId))
    } catch (e: Exception) {
        Resource.Error(e.message)
    }
}

/**
 * The category chosen in the dining filter; refresh() loads the menu again for it.
 */
class DiningFilterState(private val onRefresh: (Long?) -> Unit) {
    @JvmField
    var categoryId: Long? = null

    fun refresh() = onRefresh(categoryId)
}
