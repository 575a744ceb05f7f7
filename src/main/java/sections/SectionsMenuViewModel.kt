package sections

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import calendar.CalendarFilter
import app.ui.listeners.BaseViewModel
import formmodels.FormsPage
import app.forms.repository.FormRepository
import forms.FormsRequest
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import models.Organization
import kotlinx.coroutines.flow.filterNotNull
import organization.OrganizationRepository
import common.Resource

class SectionsMenuViewModel(
    private val organizationRepository: OrganizationRepository,
    private val formsRepository: FormRepository,
) : BaseViewModel() {
    // Organizations without a valid id are skipped
    val organizationLiveData: LiveData<Organization> = organizationRepository.organization.filterNotNull()
        .filter { it.id > 0L }
        .asLiveData()

    // Requests a single form to find out whether the school has any; null when the request fails
    val schoolHasForms: LiveData<Boolean?> = liveData {
        // collectLatest cancels work on an older result when a newer one arrives.
        FormsRequest(formsRepository, 1, 1, "").response.collectLatest { result ->
            if (result is Resource.Success) {
                emit((result.data as FormsPage).forms.isNotEmpty())
            } else {
                emit(null)
            }
        }
    }

    /**
     * Either source may emit first, so each update takes the other's current value, which can
     * still be null.
     */
    val menuState = MediatorLiveData<SectionsMenuState>().apply {
        addSource(organizationLiveData) { value = SectionsMenuState(it, schoolHasForms.value) }
        addSource(schoolHasForms) { value = SectionsMenuState(organizationLiveData.value, it) }
    }

    private val mutableEvents = MutableLiveData<Any>()
    val events: LiveData<Any> = mutableEvents

    /** A tap on a section's row: the menu hands the section on through events. */
    fun onSectionSelected(section: CalendarFilter) {
        mutableEvents.value = section
    }
}
