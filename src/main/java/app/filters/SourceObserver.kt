package app.filters

import androidx.lifecycle.Observer
import common.Resource
import l8.ListItem
import p8.ItemsViewModel

/**
 * Observes a source of a view model's items: kind 7 publishes the items of a successful load;
 * loading and errors keep the items shown.
 */
class SourceObserver(private val viewModel: ItemsViewModel, private val kind: Int) : Observer<Resource<List<ListItem>>> {
    override fun onChanged(value: Resource<List<ListItem>>) {
        if (kind == 7 && value is Resource.Success) viewModel.items.value = value.data
    }
}
