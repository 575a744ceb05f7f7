package forms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.ui.listeners.BaseViewModel
import calendar.CalendarFilter
import common.Resource
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import organization.OrganizationRepository

/**
 * The forms screen: the form of the selected forms section, sent to its formUrl.
 */
class FormsViewModel(
    organizationRepository: OrganizationRepository,
    private val repository: FormsRepository
) : BaseViewModel() {
    /** The selected section of the school. */
    val section: LiveData<CalendarFilter> = organizationRepository.calendarFilter.filterNotNull().asLiveData()

    @JvmField
    val formUrl = MutableLiveData<String?>()

    private val mutableSubmitState = MutableLiveData<Resource<Unit>>()
    /** Loading while the form is being sent, then its Success or Error. */
    val submitState: LiveData<Resource<Unit>> = mutableSubmitState

    fun submit(message: String) {
        mutableSubmitState.value = Resource.Loading()
        viewModelScope.launch { mutableSubmitState.value = repository.submit(formUrl.value.orEmpty(), message) }
    }
}
