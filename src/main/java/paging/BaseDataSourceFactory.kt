package paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

/**
 * Creates the paged data sources of a list, each starting at initialPosition; refresh() replaces
 * the current source by a new one. dataSourceFactory is what the paged list is built from.
 */
abstract class BaseDataSourceFactory(private val initialPosition: Int) {
    private var current: BasePagedDataSource<*, *>? = null

    private val mutableTotalCount = MutableLiveData<Int>()

    /** The total count reported by the current source's first page. */
    val totalCount: LiveData<Int> = mutableTotalCount

    abstract fun create(): BasePagedDataSource<*, *>

    val dataSourceFactory = object : DataSource.Factory<Int, Any>() {
        override fun create(): DataSource<Int, Any> = this@BaseDataSourceFactory.create().also {
            it.initialPosition = initialPosition
            it.onTotalCount = mutableTotalCount::postValue
            current = it
        }
    }

    fun refresh() {
        current?.invalidate()
    }
}
