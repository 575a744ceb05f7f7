package dining

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.ui.listeners.BaseViewModel
import calendar.CalendarEvent
import calendar.CalendarFilter
import common.Resource
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import organization.OrganizationRepository

/**
 * The dining screen: the menu of the selected dining section, narrowed to the category chosen
 * among the section's categories (events).
 */
class DiningViewModel(
    organizationRepository: OrganizationRepository,
    private val repository: DiningRepository
) : BaseViewModel() {
    private var sectionId = 0L

    /** The selected section of the school. */
    val section: LiveData<CalendarFilter> = organizationRepository.calendarFilter.filterNotNull()
        .onEach { sectionId = it.id }
        .asLiveData()

    /** The menu's categories: the options of the category filter. */
    @JvmField
    val events = MutableLiveData<List<CalendarEvent>>(emptyList())

    /** The category chosen in the filter; null: every category. */
    val selectedCategory = MutableLiveData<CalendarEvent?>()

    @JvmField
    val filterState = DiningFilterState { load(it) }

    private val mutableMenu = MutableLiveData<Resource<DiningInfo>>()
    val menu: LiveData<Resource<DiningInfo>> = mutableMenu

    /** The last menu loaded. */
    val diningInfo = MutableLiveData<DiningInfo>()

    /** Chooses the category of events with the given id (the filter sheet's answer). */
    fun selectCategory(id: Long?) {
        selectedCategory.value = events.value?.firstOrNull { it.id == id }
    }

    /** Loads the section's menu of the given category, or of all categories for null. */
    fun load(categoryId: Long?) {
        mutableMenu.value = Resource.Loading()
        viewModelScope.launch {
            val result = repository.menu(sectionId, categoryId)
            if (result is Resource.Success) diningInfo.value = result.data
            mutableMenu.value = result
        }
    }
}
