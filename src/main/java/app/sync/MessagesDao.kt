/*
 * Keeps message entities in memory by id and serves each thread's messages, newest first, as
 * positional pages. Writes go through upsert or delete, which invalidate every page source handed
 * out since the last change; the paging library then asks the factory for a fresh source holding a
 * new snapshot.
 */
package app.sync

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import java.lang.ref.WeakReference

/**
 * The local store of the threads' messages, kept in memory: each thread's messages page by page,
 * newest first. A change invalidates the pages handed out, so their lists load again.
 */
class MessagesDao {
    private val rows = LinkedHashMap<String, MessageEntity>()
    /**
     * Weak references, so a page source nobody uses any more can still be collected.
     */
    private val sources = ArrayList<WeakReference<DataSource<*, *>>>()

    /**
     * Sorts the createdAt strings as text, which matches time order only while every timestamp has
     * the same format.
     */
    @Synchronized
    fun messages(threadId: String): List<MessageEntity> =
        rows.values.filter { it.threadId == threadId }.sortedByDescending { it.createdAt }

    @Synchronized
    fun find(id: String): MessageEntity? = rows[id]

    @Synchronized
    fun findByFlag(flagId: String): MessageEntity? = rows.values.firstOrNull { it.flagId == flagId }

    fun upsert(entities: List<MessageEntity>) {
        synchronized(this) { entities.forEach { rows[it.id] = it } }
        // Called outside the lock, so a source's invalidation callbacks never run while the store
        // is locked.
        invalidate()
    }

    fun delete(id: String) {
        synchronized(this) { rows.remove(id) }
        invalidate()
    }

    fun getMessages(threadId: String): DataSource.Factory<Int, MessageEntity> =
        object : DataSource.Factory<Int, MessageEntity>() {
            // Each source keeps the list as it was when created; later writes reach it only
            // through invalidation.
            override fun create(): DataSource<Int, MessageEntity> =
                ThreadPages(messages(threadId)).also { synchronized(this@MessagesDao) { sources.add(WeakReference(it)) } }
        }

    private fun invalidate() {
        val current = synchronized(this) { sources.mapNotNull { it.get() }.also { sources.clear() } }
        current.forEach { it.invalidate() }
    }

    private class ThreadPages(private val list: List<MessageEntity>) : PositionalDataSource<MessageEntity>() {
        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<MessageEntity>) {
            val start = computeInitialLoadPosition(params, list.size)
            val size = computeInitialLoadSize(params, start, list.size)
            callback.onResult(list.subList(start, start + size), start, list.size)
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<MessageEntity>) {
            val end = minOf(list.size, params.startPosition + params.loadSize)
            // Clamps to the list: with 45 messages, start 40 and size 20 give the last 5, and
            // start 50 gives none.
            callback.onResult(if (params.startPosition >= end) emptyList() else list.subList(params.startPosition, end))
        }
    }
}
