package app.filters

import androidx.lifecycle.Observer

/**
 * Reset: unchecks every filter, which leaves none picked.
 */
class ResetObserver(private val fragment: FiltersDialogFragment) : Observer<Any> {
    override fun onChanged(value: Any) {
        fragment.binding.cgFilters.clearCheck()
    }
}
