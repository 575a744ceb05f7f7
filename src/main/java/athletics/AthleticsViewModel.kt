package athletics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.ui.listeners.BaseViewModel
import calendar.CalendarFilter
import calendar.CalendarFilterType
import common.Resource
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import organization.OrganizationRepository

/**
 * The athletics screen: the games of the selected athletics section.
 */
class AthleticsViewModel(
    organizationRepository: OrganizationRepository,
    private val repository: AthleticsRepository
) : BaseViewModel() {
    /** The selected section of the school. */
    val section: LiveData<CalendarFilter> = organizationRepository.calendarFilter.filterNotNull().asLiveData()

    private val mutableGames = MutableLiveData<Resource<List<AthleticsEvent>>>()
    val games: LiveData<Resource<List<AthleticsEvent>>> = mutableGames

    /** Loads the games of an athletics section; other sections are not this screen's. */
    fun load(section: CalendarFilter) {
        if (section.type != CalendarFilterType.ATHLETICS) return
        mutableGames.value = Resource.Loading()
        viewModelScope.launch { mutableGames.value = repository.games(section.id) }
    }
}
