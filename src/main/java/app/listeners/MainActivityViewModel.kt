package app.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import auth.FeaturesRequest
import authmodel.AuthState
import base.BaseViewModel
import classes.ClassesRepository
import classesmodel.ClassItem
import com.google.gson.Gson
import common.Event
import common.Resource
import preferences.SharedPreferencesManager
import extensions.isEnabled
import extensions.isValidId
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import organization.OrganizationRepository
import organizationmodel.CalendarEvent2
import organizationmodel.CalendarFilter
import resources.ResourceProvider
import rooms.RoomsSections
import rooms.RoomsSectionsMapper
import schoolapp.SchoolAppRepository

/**
 * View model of the main activity: exposes feature flags, class selection and room navigation state.
 */
class MainActivityViewModel(
    private val authRepository: AuthRepository,
    private val classesRepository: ClassesRepository,
    private val schoolAppRepository: SchoolAppRepository,
    private val organizationRepository: OrganizationRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val roomsSectionsMapper: RoomsSectionsMapper,
    featureFlag: Int,
    private val sku: String,
    private val mapper: RoomCategory,
    resourceProvider: ResourceProvider,
) : BaseViewModel() {



    sealed class MenuAction {
        object MenuActionOpen : MenuAction()
        object MenuActionClose : MenuAction()
    }
    sealed class NavigationEvent {
        object NavigationEventOpen : NavigationEvent()
        object NavigationEventRetry : NavigationEvent()
        object NavigationEventDismiss : NavigationEvent()
    }

    /**
     * Open sets orgFlagLive to true and Close sets it to false. Both run in a viewModelScope
     * coroutine.
     */
    open fun handleMenu(action: MenuAction) {
        if (action is MenuAction.MenuActionOpen){
            viewModelScope.launch { handleMenusVisibility() }
            return
        }
        if (action is MenuAction.MenuActionClose){
            viewModelScope.launch { hideMenus() }
            return
        }
        return
    }

    open fun updateRoom() {
        // Both fields must be non-empty, otherwise navigation keeps its last value.
        if (content.isNotEmpty() && contentType.isNotEmpty()){
            // Parse the JSON content and pick the room type whose keywords contain the content type
            val roomContent = Gson().fromJson(content, RoomCategory.Content::class.java)
            // The first room type in enum order whose keywords contain contentType wins. With no
            // match, navigation is set to null, not left unchanged.
            val roomType: RoomCategory.RoomType? = RoomCategory.RoomType.values().firstOrNull { it.keywords.contains(contentType) }
            val navigation: RoomNavigation? = when (roomType) {
                RoomCategory.RoomType.NORMAL -> {
                    RoomNavigation.Normal(roomContent.id, roomContent.title)
                }

                RoomCategory.RoomType.DELETED -> {
                    RoomNavigation.Deleted(roomContent.id)
                }

                RoomCategory.RoomType.DRAFT -> {
                    RoomNavigation.Draft(roomContent.id)
                }

                null -> null
            }

            _navigation.value = navigation
            return
        }
        return
    }

    open fun clearSelection() {
        // This reselects the first class rather than clearing. An empty list leaves the selection
        // as it is.
        if (classesRepository.classes.value.isNotEmpty()) {
            classesRepository.select(classesRepository.classes.value.first())
        }
    }

    open fun selectClass(classId: String) {
        // An unknown classId leaves the current selection unchanged.
        val win = classesRepository.classes.value.find { it.id == classId }


        win?.let(classesRepository::select)
        return
    }

    fun setFlags(mediaEnabled: Boolean, roomsEnabled: Boolean) {

        organizationRepository.mediaFeatureState.value = mediaEnabled
        organizationRepository.roomsFeatureState.value = roomsEnabled
        // orgFlagLive becomes true whatever flags are passed.
        _orgFlagLive.value = true

    }

    fun checkMenu() {

        // This fires only when the label resource carries true. A missing value or false does
        // nothing. Each firing posts a new Any(), so observers always see a change.
        if (authLabel.value?.data() == true) {

            _eventB.value = Any()

        }
        return
    }

    private suspend fun hideMenus() {
        _orgFlagLive.value = false
        return
    }

    private suspend fun handleMenusVisibility() {
        _orgFlagLive.value = true
        return
    }

    open var content = ""

    var timestamp = 0L

    open var contentType = ""

    private val orgBusy = organizationRepository.mediaFeature

    private val orgFlag = organizationRepository.roomsFeature

    private val _orgFlagLive = MutableLiveData<Boolean>()
    val orgFlagLive: LiveData<Boolean> get() = _orgFlagLive

    private val _resultText = MediatorLiveData<String>()
    val resultText: LiveData<String> get() = _resultText

    // True unless both features are enabled
    val isMenuVisible: LiveData<Boolean> =
        combine(orgBusy, orgFlag) { busy, hasOrg -> (!busy || !hasOrg) }.asLiveData()


    val authLabel: LiveData<Resource<Boolean>> =
        Transformations.distinctUntilChanged(authRepository.labelResult.asLiveData())

    val authAlert: LiveData<Resource<Boolean>> =
        Transformations.distinctUntilChanged(authRepository.alertResult.asLiveData())

    private val _navigation = MutableLiveData<RoomNavigation>()
    val navigation: LiveData<RoomNavigation> get() = _navigation

    private val menuState = MutableStateFlow(false)

    val menuOpen: LiveData<Boolean> = menuState.asLiveData()

    init {
        // The mapped result is not kept
        Transformations.map(Transformations.distinctUntilChanged(menuState.asLiveData())) { Event(it) }
    }

    /**
     * Until the first non-null event with a valid id arrives, this holds an empty
     * CalendarEvent2(). Upstream starts with the first collector.
     */
    val selectedClass: StateFlow<CalendarEvent2> = organizationRepository.calendarEvent
        .filterNotNull()
        .filter { it.id.isValidId() }
        .stateIn(viewModelScope, SharingStarted.Lazily, CalendarEvent2())

    /**
     * Filters with id <= 0 are dropped, as are filters arriving while the menu is open or orgBusy
     * is false. The flags are read at emission time, so a dropped filter is not re-sent when they
     * change later.
     */
    val filterState: LiveData<Event<CalendarFilter>> = organizationRepository.calendarFilter
        .filterNotNull()
        .filter { it.id > 0L && !menuState.value && orgBusy.value }
        .map { Event(it) }
        .asLiveData()

    /**
     * A selection passes only while menuState and orgFlag are both true. Repeating the same
     * selection emits nothing, and each new one arrives in a fresh Event.
     */
    val classSelection: LiveData<Event<RoomsSections>> =
        Transformations.map(
            Transformations.distinctUntilChanged(
                classesRepository.selection.filter { menuState.value && orgFlag.value }.asLiveData()
            )
        ) { p -> Event(roomsSectionsMapper.map(p, 0)) }

    val classList: LiveData<List<ClassItem>> =
        classesRepository.classItems.asLiveData()
    private val _featureIndex = MutableLiveData<Int>()
    val featureIndex: LiveData<Int> get() = _featureIndex

    private val _eventA = MutableLiveData<Any>()
    val eventA: LiveData<Any> get() = _eventA

    private val _eventB = MutableLiveData<Any>()
    val eventB: LiveData<Any> get() = _eventB

    private val _eventC = MutableLiveData<Any>()

    val eventC: LiveData<Any> get() = _eventC

    private val flagState = MutableStateFlow(true)

    val flagLive: LiveData<Boolean> = Transformations.distinctUntilChanged(flagState.asLiveData())

    private val _eventD = MutableLiveData<Any>()
    val eventD: LiveData<Any> get() = _eventD

    private val _classesArray = MutableLiveData<Array<CalendarEvent2>>()
    val classesArray: LiveData<Array<CalendarEvent2>> get() = _classesArray

    val allowed: LiveData<Boolean> = MutableLiveData<Boolean>(true)

    private val _contentText: MutableLiveData<String> = MutableLiveData("")

    val contentText: LiveData<String> get() = _contentText

    val resourceState: StateFlow<AuthState> = authRepository.authState

    sealed class LoadState{
        object LoadStateIdle : LoadState()
    }

    private val loadState = MutableStateFlow<LoadState>(LoadState.LoadStateIdle)

    val loadFlow: StateFlow<LoadState> = loadState.asStateFlow()

    private val eventsFlow = MutableSharedFlow<NavigationEvent>()

    val eventsFlowOut: SharedFlow<NavigationEvent> = eventsFlow.asSharedFlow()

    init {


        // Init blocks and property initializers run in declaration order. The else branch calls
        // setFlags synchronously, so this block must stay below _orgFlagLive and both
        // repositories' fields or it touches null fields.
        _resultText.addSource(organizationRepository.title.asLiveData(), ResultTextObserver(this, resourceProvider))

        // Load the enabled features and update the media and rooms flags from them
        if (featureFlag.isEnabled()) {
            // Loading and any other states leave the flags untouched. Collection runs in
            // viewModelScope and stops when the view model is cleared.
            FeaturesRequest(authRepository).flow.onEach { resource ->

                when (resource) {
                    is Resource.Success -> {

                        val features = resource.data()


                        // Media counts as on when an item named "media" is present, whatever its
                        // enabled value. Rooms needs its item present with enabled == true. Null
                        // items turn both off.
                        val hasMedia = features.items?.any { feature -> feature.name == "media" } ?: false

                        val roomsEnabled = features.items?.firstOrNull { feature -> feature.name == "rooms" }?.enabled

                        setFlags(hasMedia, roomsEnabled == true)

                    }


                    is Resource.Error -> {
                        // A failed request falls back to the same flags as a disabled featureFlag:
                        // media on, rooms off.
                        setFlags(true, false)

                    }

                    else -> Unit
                }

            }.launchIn(viewModelScope)

        } else {


            setFlags(true, false)

        }



    }
}
