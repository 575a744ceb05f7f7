package app.observers2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.ui.listeners.BaseViewModel
import calendar.CalendarEvent2
import home.FeedFilterState
import home.FilterMapper
import home.HomeRepository
import models.IdName

/**
 * The combined feed's filters: the selected section (EventObserver type 0 turns its filters into
 * filterItems) and the filter chosen, which the feed follows.
 */
class CombinedFilterViewModel(
    homeRepository: HomeRepository,
    @JvmField val filterState: FeedFilterState,
    @JvmField val filterMapper: FilterMapper
) : BaseViewModel() {
    val section: LiveData<CalendarEvent2> = homeRepository.selectedSection.asLiveData()

    @JvmField
    val filterItems = MutableLiveData<List<IdName>>()

    /** The filter chosen, or null for the whole section; a change reloads the feed with it. */
    @JvmField
    val selectedFilter: MutableLiveData<IdName?> = object : MutableLiveData<IdName?>() {
        override fun setValue(value: IdName?) {
            super.setValue(value)
            if (value?.id != filterState.filterId) {
                filterState.filterId = value?.id
                filterState.reload()
            }
        }
    }

    /** The filter sheet's choice; null or an id the section does not offer shows all of it. */
    fun selectFilter(id: Long?) {
        selectedFilter.value = filterItems.value?.firstOrNull { it.id == id }
    }
}
