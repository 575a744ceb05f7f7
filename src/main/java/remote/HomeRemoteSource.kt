/*
 * Fetches one page of a section's combined feed and wraps every outcome in a Result, so no
 * exception from the call escapes.
 */
package remote

import app.api.feeds.SectionsFeedApi
import feedmodels.CombinedFeeds
import javax.inject.Provider
import results.Result

/**
 * The home screen's platform calls: a section's combined feed page.
 */
class HomeRemoteSource(private val api: Provider<SectionsFeedApi>) {
    suspend fun combinedFeeds(sectionId: Long, filterId: Long?, page: Int, pageSize: Int): Result<CombinedFeeds> =
        try {
            val response = api.get().fetchCombinedFeeds(sectionId, filterId, page, pageSize)
            val body = response.body()
            // Only a 2xx response with a body succeeds; a 2xx response with no body still becomes
            // an error carrying its HTTP code.
            if (response.isSuccessful && body != null) Result.Success(body) else Result.Error(response.code(), response.message())
        } catch (e: Exception) {
            // Code 0 marks a failure with no HTTP response.
            Result.Error(0, e.message)
        }
}
