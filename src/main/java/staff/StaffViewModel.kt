package staff

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.staff.StaffMemberFactory
import app.ui.listeners.BaseViewModel
import calendar.CalendarFilter
import com.branelor.media.staff.ui.model.StaffMemberUI
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import mapper.StaffMemberMapper
import organization.OrganizationRepository
import source.StaffRepository

/**
 * The staff directory: the paged members of the department filter matching the search text, and
 * the member opened in the detail sheet, whose call, link and e-mail actions become intents for it
 * (CallbackObserver kind 10).
 */
class StaffViewModel(
    private val repository: StaffRepository,
    private val mapper: StaffMemberMapper,
    organizationRepository: OrganizationRepository
) : BaseViewModel() {
    private val factory = StaffMemberFactory(repository, mapper)

    @Suppress("UNCHECKED_CAST")
    val staff: LiveData<PagedList<StaffMemberUI>> = LivePagedListBuilder(
        factory.dataSourceFactory,
        PagedList.Config.Builder().setPageSize(PAGE_SIZE).setInitialLoadSizeHint(PAGE_SIZE).setEnablePlaceholders(false).build()
    ).build() as LiveData<PagedList<StaffMemberUI>>

    /** How many members the list has in all. */
    val totalCount: LiveData<Int> = factory.totalCount

    /** The staff section, whose filters are the departments. */
    val section: LiveData<CalendarFilter> = organizationRepository.calendarFilter.filterNotNull().asLiveData()

    var filterId: Long? = null
        private set
    private var query: String? = null

    val member = MutableLiveData<StaffMemberUI?>()

    private val mutableAction = MutableLiveData<Intent?>()
    val action: LiveData<Intent?> = mutableAction

    fun search(text: String?) {
        query = text?.trim()?.ifEmpty { null }
        factory.setFilter(filterId, query)
    }

    fun selectFilter(id: Long?) {
        filterId = id
        factory.setFilter(filterId, query)
    }

    /** Opens a member: shown at once, then with the details (phone, website) the server has. */
    fun select(item: StaffMemberUI) {
        member.value = item
        viewModelScope.launch {
            runCatching { mapper.map(repository.member(item.id)) }.onSuccess { member.value = it }
        }
    }

    fun call() {
        member.value?.phone?.let { mutableAction.value = Intent(Intent.ACTION_CALL, Uri.parse("tel:$it")) }
    }

    /** The member's website, in the app's web view. */
    fun openLink() {
        member.value?.website?.let { mutableAction.value = Intent(Intent.ACTION_VIEW).putExtra("url", it) }
    }

    /** An e-mail to the member, with the question as its text when there is one. */
    fun email(question: String? = null) {
        val email = member.value?.email ?: return
        mutableAction.value = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")).apply {
            if (!question.isNullOrEmpty()) putExtra(Intent.EXTRA_TEXT, question)
        }
    }

    /** Hands the pending action out again (once the call permission is granted). */
    fun retryAction() {
        mutableAction.value = mutableAction.value
    }

    fun clearAction(action: Intent? = null) {
        mutableAction.value = action
    }

    companion object {
        const val PAGE_SIZE = 20

        /** clearAction with mask bit 1 standing for the default (no) action, as Java calls it. */
        @JvmStatic
        fun clearAction(viewModel: StaffViewModel, action: Intent?, mask: Int) =
            viewModel.clearAction(if (mask and 1 != 0) null else action)
    }
}
