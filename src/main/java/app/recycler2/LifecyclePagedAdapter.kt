/*
 * Applies the same holder lifecycle setup over a PagedListAdapter: holders start in CREATED, are
 * kept in holders, and are started or resumed on attach and returned to CREATED on detach. There
 * are no typed bind hooks, so subclasses implement PagedListAdapter's own bind method.
 */
package app.recycler2

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class LifecyclePagedAdapter<T : Any, VH : LifecycleViewHolder> (
        diffCallback: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Grows by one for each holder created and is never trimmed here.
     */
    val holders: MutableList<VH> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType).also {
            it.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED)
            holders.add(it)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as LifecycleViewHolder).onAttached()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as LifecycleViewHolder).onDetached()
    }

    abstract fun createHolder(parent: ViewGroup, viewType: Int): VH
}
