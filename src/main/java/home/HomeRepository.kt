package home

import calendar.CalendarEvent2
import feedmodels.CombinedFeeds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import organization.OrganizationRepository
import remote.HomeRemoteSource
import results.Result

/**
 * The home screen's data: the section selected and its combined feed.
 */
class HomeRepository(organizationRepository: OrganizationRepository, private val remoteSource: HomeRemoteSource) {
    /** The selected school with the selected section as its filter, once both are known. */
    val selectedSection: Flow<CalendarEvent2> =
        combine(organizationRepository.calendarEvent, organizationRepository.calendarFilter) { school, section ->
            section?.let { school?.copy(filter = it) }
        }.filterNotNull().distinctUntilChanged()

    suspend fun combinedFeeds(sectionId: Long, filterId: Long?, page: Int, pageSize: Int): Result<CombinedFeeds> =
        remoteSource.combinedFeeds(sectionId, filterId, page, pageSize)
}
