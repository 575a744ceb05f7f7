package p8

import android.os.Bundle
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.ui.listeners.BaseViewModel
import b0.DocumentsMapper
import calendar.CalendarEvent2
import calendar.CalendarFilter
import com.branelor.materials.documents.provider.domain.DocumentsFile
import com.branelor.materials.documents.ui.DocumentsDetailFragment
import com.branelor.newhope.R
import common.Event
import common.Resource
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import l8.ListItem
import m8.DocumentsRepository
import common.resourceFlow
import organization.OrganizationRepository
import results.Result
import ui.NavigationEvent

/**
 * The items list of the documents section. The section (EventObserver type 5) loads the items of
 * its school's folder into items; a new folder shows as a placeholder until the server's item
 * replaces it (observers2.ViewStateObserver type 6, on createResult); a new link is added when the
 * server has it (livefeed ObserverDispatcher type 8, on linkResult).
 */
class ItemsViewModel(
    @JvmField val repository: DocumentsRepository,
    organizationRepository: OrganizationRepository
) : BaseViewModel() {
    /** The school whose section is shown; its name keys the loaded folder. */
    @JvmField
    val currentEvent = MutableLiveData<CalendarEvent2?>()

    /** The selected section, once its school is known. */
    @JvmField
    val section: LiveData<CalendarFilter> = organizationRepository.calendarFilter.filterNotNull()
        .onEach { currentEvent.value = organizationRepository.calendarEvent.first() }
        .asLiveData()

    @JvmField
    val folderName = MutableLiveData<String>()

    /** false while a folder's items are replaced, true once an item was created in it. */
    @JvmField
    val itemsChanged = MutableLiveData<Boolean>()

    @JvmField
    val items = MediatorLiveData<List<ListItem>>()

    @JvmField
    val createdItem = MutableLiveData<Result<*>>()

    @JvmField
    val selectedItemId = MutableLiveData<Long>()

    @JvmField
    val lastAddedId = MutableLiveData<Long>()

    /** false while a new link is sent. */
    @JvmField
    val isLoaded = MutableLiveData(true)

    private val mutableCreateResult = MutableLiveData<Result<ListItem>>()
    val createResult: LiveData<Result<ListItem>> = mutableCreateResult

    private val mutableLinkResult = MutableLiveData<Resource<ListItem>>()
    val linkResult: LiveData<Resource<ListItem>> = mutableLinkResult

    private val mutableError = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>> = mutableError

    val navigation = MutableLiveData<Event<NavigationEvent>>()

    /** A copy of the listed items, to change and set back. */
    fun currentItems(): MutableList<ListItem> = items.value.orEmpty().toMutableList()

    /** A web address becomes a link, any other text a folder of that name. */
    fun createItem(text: String) {
        val name = text.trim()
        if (name.isEmpty()) return
        if (Patterns.WEB_URL.matcher(name).matches()) addLink(name) else createFolder(name)
    }

    private fun createFolder(name: String) {
        val placeholder = ListItem(ListItem.PLACEHOLDER_ID, name)
        items.value = currentItems().apply { add(placeholder) }
        viewModelScope.launch {
            try {
                val created = DocumentsMapper.item(repository.create(name, DocumentsFile.FOLDER))
                mutableCreateResult.value = Result.Success(created)
            } catch (e: Exception) {
                items.value = currentItems().apply { remove(placeholder) }
                mutableError.value = Event(e.message.orEmpty())
            }
        }
    }

    private fun addLink(url: String) {
        viewModelScope.launch {
            resourceFlow { DocumentsMapper.item(repository.create(url, DocumentsFile.LINK, url)) }.collect {
                mutableLinkResult.value = it
                if (it is Resource.Error) mutableError.value = Event(it.message.orEmpty())
            }
        }
    }

    /** Opens the detail of a listed document (a placeholder has none yet). */
    fun open(item: ListItem) {
        val file = item.file ?: return
        navigation.value = Event(NavigationEvent.ActionNavigate(object : NavDirections {
            override fun getActionId() = R.id.documentsDetailFragment
            override fun getArguments() = Bundle().apply { putSerializable(DocumentsDetailFragment.ARG_FILE, file) }
        }))
    }
}
