/*
 * Sets cgFilters' bottom margin to the done button's current height and reassigns the params so
 * the change is applied; an unmeasured button gives zero.
 */
package app.filters

import android.view.ViewGroup
import databinding.DoneButtonBinding

class FilterMarginUpdater(
    private val owner: FiltersDialogFragment,
    private val doneButtonBinding: DoneButtonBinding,
) : Runnable {
    override fun run() {
        owner.binding.cgFilters.layoutParams = (owner.binding.cgFilters.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = doneButtonBinding.root.height
        }
    }
}
