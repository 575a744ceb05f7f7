/*
 * Exposes two organization streams, a paged live feed and a selected item to the UI. Each
 * repository flow drops nulls, passes only values with a positive id and becomes LiveData. The
 * paged list is built from the data source factory, while refresh and network state are read from
 * whichever data source the factory currently exposes. A FeedCoordinator bundles the list, both
 * states and the refresh, retry and clear actions. Clearing the view model clears that
 * coordinator.
 */
package app.livefeed.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.listing.FeedCoordinator
import app.livefeed.data.LiveFeedDataSourceFactory
import app.livefeed.model.LiveFeedItem
import app.mapper.ItemMapper
import app.models.CalendarEvent
import app.models.CalendarEvent2
import app.models.CalendarFilter
import app.repository.OrganizationRepository
import app.ui.listeners.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class LiveFeedViewModel(
        private val dataSourceFactory: LiveFeedDataSourceFactory,
        organizationRepository: OrganizationRepository,
        private val mapper: ItemMapper
) : BaseViewModel() {

    /**
     * Both extensions erase to the same JVM signature on Flow, so the distinct JvmName values are
     * what let them compile side by side.
     */
    @JvmName("organizationToLiveData")
    private fun Flow<CalendarEvent2>.toLiveData() = PositiveCountFlow(this).asLiveData()

    @JvmName("schoolToLiveData")
    private fun Flow<CalendarFilter>.toLiveData() = PositiveTotalFlow(this).asLiveData()

    val activeOrganization = organizationRepository.calendarEvent.filterNotNull().toLiveData()
    val activeSchool = organizationRepository.calendarFilter.filterNotNull().toLiveData()

    var selectedItem_ = MutableLiveData<CalendarEvent>()

    fun selectItem(quoteId: Long?) {
        // Takes the first item in items whose id matches; with ids 3 and 5 and quoteId 5 it picks
        // the item with id 5, while a null quoteId or an unset items list stores null.
        selectedItem_.value = items.value?.find { quoteId?.let { id -> id == it.id } ?: false }
    }

    val selectedItemLive = selectedItem_ as LiveData<CalendarEvent>

    var items = MutableLiveData<List<CalendarEvent>>()

    /**
     * Pages load 20 items at a time, and with placeholders off the list holds only loaded items.
     */
    private val pagedList = LivePagedListBuilder(
            dataSourceFactory,
            PagedList.Config.Builder()
                    .setPageSize(20)
                    .setEnablePlaceholders(false)
                    .build()
    ).build()

    /**
     * switchMap follows the current data source, so after a refresh these states come from the new
     * source instead of the old one.
     */
    private val data = dataSourceFactory.sourceLiveData().switchMap { it.refreshState }
    private val data1 = dataSourceFactory.sourceLiveData().switchMap { it.networkState }

    val feedCoordinator = FeedCoordinator(
            pagedList,
            data1,
            data,
            { dataSourceFactory.refresh() },
            { dataSourceFactory.retry() },
            { dataSourceFactory.clear() })

    val feedPages: LiveData<PagedList<LiveFeedItem>> = feedCoordinator.pagedList
    val networkState = feedCoordinator.networkState

    override fun onCleared() {
        feedCoordinator.clear()
    }

    // Passes on only values whose id is positive.
    private class PositiveCountFlow(private val upstream: Flow<CalendarEvent2>) : Flow<CalendarEvent2> {
        /**
         * Each collect starts a fresh upstream collection; for ids 3, 0 and 7 only 3 and 7 are
         * emitted.
         */
        override suspend fun collect(collector: FlowCollector<CalendarEvent2>) {
            upstream.collect { value ->
                if (value.id > 0) {
                    collector.emit(value)
                }
            }
        }
    }

    // Passes on only values whose id is positive.
    private class PositiveTotalFlow(private val upstream: Flow<CalendarFilter>) : Flow<CalendarFilter> {
        override suspend fun collect(collector: FlowCollector<CalendarFilter>) {
            upstream.collect { value ->
                if (value.id > 0) {
                    collector.emit(value)
                }
            }
        }
    }
}
