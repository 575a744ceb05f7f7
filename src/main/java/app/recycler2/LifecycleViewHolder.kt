/*
 * Makes a view holder a LifecycleOwner that the binding uses to observe LiveData. Its lifecycle
 * starts at INITIALIZED, the adapter moves it to CREATED, attach moves it to STARTED or RESUMED,
 * and detach moves it back to CREATED.
 */
package app.recycler2

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

abstract class LifecycleViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root), LifecycleOwner {
    val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    private var detached = false

    init {
        // LiveData bound in the layout updates only while this owner is at least STARTED, so
        // detached holders stop receiving updates.
        binding.lifecycleOwner = this
        lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED)
    }

    fun onDetached() {
        // Recording the detach is what makes the next attach go to RESUMED.
        detached = true
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED)
    }

    // A holder coming back after a detach is resumed; on its first attach it is only started.
    fun onAttached() {
        if (detached) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED)
            detached = false
        } else {
            lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED)
        }
    }
}
