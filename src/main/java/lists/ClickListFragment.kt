package lists

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import ui.NavigationFragment

/**
 * A screen showing a list whose rows are tapped; app.listeners.ObserverDispatcher type 1 hands each
 * new list to adapter.
 */
abstract class ClickListFragment<B : ViewDataBinding> : NavigationFragment<B>() {
    @JvmField
    var adapter: ListAdapter<*, *>? = null
}
