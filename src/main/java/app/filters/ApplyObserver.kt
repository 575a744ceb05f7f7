package app.filters

import androidx.lifecycle.Observer

/**
 * Apply: hands the picked filter id (null for none) to the caller and closes the sheet.
 */
class ApplyObserver(private val fragment: FiltersDialogFragment) : Observer<Long?> {
    override fun onChanged(value: Long?) {
        fragment.onFilterSelected?.invoke(value)
        fragment.dismiss()
    }
}
