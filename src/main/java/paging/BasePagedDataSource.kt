package paging

import androidx.paging.PositionalDataSource
import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * A positional data source over pages of T loaded by loadRange, shown as R items. The list ends
 * after the last page (getPageCount of the first page) or at an empty or failed page; every page
 * has the size of the first request. onTotalCount gets getTotalCount of the first page.
 */
abstract class BasePagedDataSource<T : Any, R : Any> : PositionalDataSource<Any>() {
    /** Where the first page starts. */
    var initialPosition = 0

    var onTotalCount: ((Int) -> Unit)? = null

    private var pageCount = Int.MAX_VALUE

    abstract fun loadRange(startIndex: Int, pageSize: Int): Flow<Resource<T>>

    abstract fun mapToUi(data: T): List<R>

    abstract fun getTotalCount(data: T): Int

    abstract fun getPageCount(data: T): Int

    /** The data of the range, or null when it failed. Runs on the paging thread. */
    private fun page(startIndex: Int, pageSize: Int): T? = runBlocking {
        (loadRange(startIndex, pageSize).first { it !is Resource.Loading } as? Resource.Success)?.data
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Any>) {
        val data = page(initialPosition, params.pageSize)
        if (data != null) {
            pageCount = getPageCount(data)
            onTotalCount?.invoke(getTotalCount(data))
        }
        callback.onResult(data?.let(::mapToUi).orEmpty(), initialPosition)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Any>) {
        val pageIndex = params.startPosition / params.loadSize
        val data = if (pageIndex < pageCount) page(params.startPosition, params.loadSize) else null
        callback.onResult(data?.let(::mapToUi).orEmpty())
    }
}
