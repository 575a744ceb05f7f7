package app.filters

import com.google.android.material.chip.ChipGroup
import models.IdName

/**
 * A check change in the sheet's chip group: the filter at the checked chip's position becomes the
 * picked one; no checked chip picks none.
 */
class FilterCheckedListener(
    private val fragment: FiltersDialogFragment,
    private val filters: Array<IdName>,
) : ChipGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        val index = group.indexOfChild(group.findViewById(checkedId))
        fragment.viewModel.select(filters.getOrNull(index)?.id)
    }
}
