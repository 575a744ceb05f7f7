package news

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
 * The news screen: the articles of the selected news section, narrowed to the category chosen
 * among the section's categories (events).
 */
class NewsViewModel(
    organizationRepository: OrganizationRepository,
    private val repository: NewsRepository
) : BaseViewModel() {
    private var sectionId = 0L

    /** The selected section of the school. */
    val section: LiveData<CalendarFilter> = organizationRepository.calendarFilter.filterNotNull()
        .onEach { sectionId = it.id }
        .asLiveData()

    /** The articles' categories: the options of the category filter. */
    @JvmField
    val events = MutableLiveData<List<CalendarEvent>>(emptyList())

    /** The category chosen in the filter; null: every category. */
    val selectedCategory = MutableLiveData<CalendarEvent?>()

    @JvmField
    val filterState = NewsFilterState { load(it) }

    private val mutableNews = MutableLiveData<Resource<List<CalendarEvent>>>()
    val news: LiveData<Resource<List<CalendarEvent>>> = mutableNews

    /** Chooses the category of events with the given id (the filter sheet's answer). */
    fun selectCategory(id: Long?) {
        selectedCategory.value = events.value?.firstOrNull { it.id == id }
    }

    /** Loads the section's articles of the given category, or of all categories for null. */
    fun load(categoryId: Long?) {
        mutableNews.value = Resource.Loading()
        viewModelScope.launch { mutableNews.value = repository.news(sectionId, categoryId) }
    }
}
