/*
 * Gives each view holder of a ListAdapter its own lifecycle. New holders are set to CREATED and
 * recorded in holders. RecyclerView's untyped attach, detach and bind callbacks are cast to VH and
 * forwarded to typed open hooks. By default these hooks drive the holder's attach and detach, and
 * a payload bind falls back to the plain bind.
 */
package app.recycler2

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class LifecycleListAdapter<T : Any, VH : LifecycleViewHolder> (
        diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Each created holder is appended here, and nothing in this class removes one.
     */
    val holders: MutableList<VH> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType).also { holder ->
            holder.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED)
            holders.add(holder)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The cast holds because every holder comes from createHolder, which returns VH.
        onViewAttachedToWindow(holder as VH)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        onViewDetachedFromWindow(holder as VH)
    }

    open fun onViewAttachedToWindow(holder: VH) {
        holder.onAttached()
    }

    open fun onViewDetachedFromWindow(holder: VH) {
        holder.onDetached()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as VH, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder as VH, position, payloads)
    }

    /**
     * Typed bind hooks, as the attach and detach hooks above; subclasses bind their holders here.
     */
    abstract fun onBindViewHolder(holder: VH, position: Int)

    /**
     * Ignores the payloads and rebinds the whole holder unless a subclass overrides this.
     */
    open fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder, position)
    }

    abstract fun createHolder(parent: ViewGroup, viewType: Int): VH
}
