package athletics

import common.Resource
import retrofit2.http.GET
import retrofit2.http.Path
import javax.inject.Provider

/**
 * A game of an athletics section. A versus game without a title of its own is named after its
 * team and opponent; startDate is "yyyy-MM-dd HH:mm:ss"; label and link are the game's page.
 */
data class AthleticsEvent(
    @JvmField val id: Long = 0L,
    @JvmField val title: String? = null,
    @JvmField val teamName: String? = null,
    @JvmField val opponentName: String? = null,
    @JvmField val isVersus: Boolean = false,
    @JvmField val location: String? = null,
    @JvmField val startDate: String? = null,
    @JvmField val label: String? = null,
    @JvmField val link: String? = null
)

/**
 * The games of the athletics sections.
 */
interface AthleticsAPI {
    @GET("v1/athletics/{section}/games")
    suspend fun games(@Path("section") section: Long): List<AthleticsEvent>
}

class AthleticsRepository(private val api: Provider<AthleticsAPI>) {
    suspend fun games(sectionId: Long): Resource<List<AthleticsEvent>> = try {
        Resource.Success(api.get().games(sectionId))
    } catch (e: Exception) {
        Resource.Error(e.message)
    }
}
