/*
 * Creates a new LiveFeedDataSource, with a fresh API from the provider, each time paging asks, and
 * posts it so observers can follow the newest source's load states. refresh and retry act only on
 * the latest source. After clear they do nothing until the next create.
 */
package app.livefeed.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.livefeed.LiveFeedAPI
import app.livefeed.model.LiveFeedItem
import app.mapper.ItemMapper
import javax.inject.Provider

/**
 * Makes the live feed's data sources and publishes each new one; refresh starts over from the
 * first page.
 */
class LiveFeedDataSourceFactory(private val api: Provider<LiveFeedAPI>, private val mapper: ItemMapper) :
    DataSource.Factory<Int, LiveFeedItem>() {
    private val sources = MutableLiveData<LiveFeedDataSource>()
    @Volatile
    private var current: LiveFeedDataSource? = null

    fun sourceLiveData(): LiveData<LiveFeedDataSource> = sources

    override fun create(): DataSource<Int, LiveFeedItem> =
        LiveFeedDataSource(api.get(), mapper).also {
            current = it
            sources.postValue(it)
        }

    fun refresh() {
        current?.invalidate()
    }

    fun retry() {
        current?.retry()
    }

    fun clear() {
        current = null
    }
}
