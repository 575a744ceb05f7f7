/*
 * Holds the main screen's state as LiveData and Flows built over the auth, classes and
 * organization repositories, plus a few flags and events the screen sets or reads. On construction
 * it wires the title source, reads the features response (or falls back) into the media and rooms
 * flags, and starts a session load. The private menuState flow is the shared switch: opening or
 * closing the menu flips it, and it gates which of filterState and classSelection lets values
 * through. Notification content is turned into room navigation by updateRoom, which needs content
 * and contentType set first.
 */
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
import common.SharedPreferencesManager
import extensions.isEnabled
import extensions.isValid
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
import calendar.CalendarFilterType
import resources.ResourceProvider
import rooms.RoomsSections
import rooms.RoomsSectionsMapper
import schoolapp.SchoolAppRepository
import auth.User
import preferences.SavedValue
import results.Result

/**
 * View model of the main activity: exposes feature flags, class selection and room navigation state.
 */
class MainActivityViewModel(
    private val authRepository: AuthRepository,
    private val classesRepository: ClassesRepository,
    @JvmField val schoolAppRepository: SchoolAppRepository,
    @JvmField val organizationRepository: OrganizationRepository,
    @JvmField val preferences: SharedPreferencesManager,
    private val roomsSectionsMapper: RoomsSectionsMapper,
    featureFlag: Int,
    private val sku: String,
    private val mapper: RoomCategory,
    resourceProvider: ResourceProvider,
) : BaseViewModel() {



    /**
     * Requests passed to onMenuAction; each object is a singleton, so it is matched by type.
     */
    sealed class MenuAction {
        object MenuActionOpen : MenuAction()
        object MenuActionClose : MenuAction()
    }
    /**
     * Event type of eventsFlow.
     */
    sealed class NavigationEvent {
        object NavigationEventOpen : NavigationEvent()
        object NavigationEventRetry : NavigationEvent()
        object NavigationEventDismiss : NavigationEvent()
    }

    /**
     * Open marks the menu open and runs the menus' visibility check; Close marks it closed and
     * dismisses the menus. Both run in a viewModelScope coroutine.
     */
    open fun onMenuAction(action: MenuAction) {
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

    /**
     * Needs both content and contentType non-empty, or nothing changes. The first RoomType whose
     * keywords contain contentType picks the target, for example a CHAT match gives
     * ThreadSelection(classId, threadId) and STREAM gives ClassOnlySelection(classId). With no
     * match, navigation is set to null rather than left unchanged.
     */
    open fun updateRoom() {
        if (content.isNotEmpty() && contentType.isNotEmpty()){
            // Parse the JSON content and pick the room type whose keywords contain the content type
            val roomContent = Gson().fromJson(content, RoomCategory.Content::class.java)
            val roomType: RoomCategory.RoomType? = RoomCategory.RoomType.values().firstOrNull { it.keywords.contains(contentType) }
            val navigation: RoomNavigation? = when (roomType) {
                RoomCategory.RoomType.CHAT -> {
                    ClassSelection.ThreadSelection(roomContent.getClassId(), roomContent.getThreadId())
                }

                RoomCategory.RoomType.CLASSWORK -> {
                    ClassSelection.ResourceSelection(roomContent.getClassId(), roomContent.getResourceId())
                }

                RoomCategory.RoomType.ASSESSMENT -> {
                    ClassSelection.AssessmentSelection(roomContent.getClassId(), roomContent.getResourceId())
                }

                RoomCategory.RoomType.STREAM -> {
                    ClassSelection.ClassOnlySelection(roomContent.getClassId())
                }

                null -> null
            }

            _navigation.value = navigation
            return
        }
        return
    }

    /**
     * With an empty class list nothing is selected and the current selection stays.
     */
    open fun clearSelection() {
        if (classesRepository.classes.value.isNotEmpty()) {
            classesRepository.select(classesRepository.classes.value.first())
        }
    }

    /**
     * An id not in the loaded classes is ignored, so the selection stays as it was.
     */
    open fun selectClass(classId: String) {
        val win = classesRepository.classes.value.find { it.id == classId }


        win?.let(classesRepository::select)
        return
    }

    /**
     * Writes both repository feature states before setting orgFlagLive to true, so observers of
     * orgFlagLive can read settled flags. Each call sets true again, so orgFlagLive only says
     * flags were set at least once.
     */
    fun setFlags(mediaEnabled: Boolean, roomsEnabled: Boolean) {

        organizationRepository.mediaFeatureState.value = mediaEnabled
        organizationRepository.roomsFeatureState.value = roomsEnabled
        _orgFlagLive.value = true

    }

    /**
     * Emits a fresh object on eventB only when the last auth label resource holds data equal to
     * true. Null or false data does nothing.
     */
    fun checkMenu() {

        if (authLabel.value?.data == true) {

            _eventB.value = Any()

        }
        return
    }

    /**
     * menuState goes false before the coroutine runs, so filterState can pass filters again while
     * classSelection blocks selections.
     */
    private suspend fun hideMenus() {
        menuState.value = false
        HideMenusCoroutine(this)()
        return
    }

    /**
     * menuState goes true before the coroutine runs, so classSelection starts passing selections
     * and filterState drops filters.
     */
    private suspend fun handleMenusVisibility() {
        menuState.value = true
        HandleMenusVisibilityCoroutine(this)()
        return
    }

    /**
     * Raw JSON read by updateRoom; it is parsed into RoomCategory.Content.
     */
    @JvmField var content = ""

    var timestamp = 0L

    /**
     * Matched against each RoomType's keywords in updateRoom.
     */
    @JvmField var contentType = ""

    /**
     * Backs the media feature state written by setFlags.
     */
    private val orgBusy = organizationRepository.mediaFeature

    /**
     * Backs the rooms feature state written by setFlags.
     */
    private val orgFlag = organizationRepository.roomsFeature

    private val _orgFlagLive = MutableLiveData<Boolean>()
    val orgFlagLive: LiveData<Boolean> get() = _orgFlagLive

    @JvmField
    val title = MediatorLiveData<String>()

    // True unless both features are enabled
    val isMenuVisible: LiveData<Boolean> =
        combine(orgBusy, orgFlag) { busy, hasOrg -> (!busy || !hasOrg) }.asLiveData()


    /**
     * distinctUntilChanged keeps an equal resource from notifying observers twice; checkMenu reads
     * its current value.
     */
    val authLabel: LiveData<Resource<Boolean>> =
        Transformations.distinctUntilChanged(authRepository.labelResult.asLiveData())

    val authAlert: LiveData<Resource<Boolean>> =
        Transformations.distinctUntilChanged(authRepository.alertResult.asLiveData())

    private val _navigation = MutableLiveData<RoomNavigation>()
    val navigation: LiveData<RoomNavigation> get() = _navigation

    /**
     * Starts closed. The filters read it at emission time, so a value dropped while it blocks is
     * not replayed once it changes.
     */
    private val menuState = MutableStateFlow(false)

    val menuOpen: LiveData<Boolean> = menuState.asLiveData()

    init {
        // The mapped result is not kept
        Transformations.map(Transformations.distinctUntilChanged(menuState.asLiveData())) { Event(it) }
    }

    /**
     * Until the first non-null event with a valid id arrives, the value is an empty
     * CalendarEvent2(). Lazily starts collecting on the first subscriber and keeps collecting
     * while viewModelScope lives.
     */
    val selectedClass: StateFlow<CalendarEvent2> = organizationRepository.calendarEvent
        .filterNotNull()
        .filter { it.id.isValid() }
        .stateIn(viewModelScope, SharingStarted.Lazily, CalendarEvent2())

    /**
     * A filter passes only when its id is above 0, the menu is closed and the media feature is on;
     * for example id 0 or an open menu drops it.
     */
    val filterState: LiveData<Event<CalendarFilter>> = organizationRepository.calendarFilter
        .filterNotNull()
        .filter { it.id > 0L && !menuState.value && orgBusy.value }
        .map { Event(it) }
        .asLiveData()

    /**
     * A selection passes only while the menu is open and the rooms feature is on. It is mapped
     * with the fixed second argument 0 and wrapped in an Event.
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

    /**
     * Starts true, and flagLive repeats a value only when it changes.
     */
    private val flagState = MutableStateFlow(true)

    val flagLive: LiveData<Boolean> = Transformations.distinctUntilChanged(flagState.asLiveData())

    private val _eventD = MutableLiveData<Any>()
    val eventD: LiveData<Any> get() = _eventD

    private val _classesArray = MutableLiveData<Array<CalendarEvent2>>()
    val classesArray: LiveData<Array<CalendarEvent2>> get() = _classesArray

    /**
     * Starts true; it is typed as read-only LiveData.
     */
    val allowed: LiveData<Boolean> = MutableLiveData<Boolean>(true)

    private val _contentText: MutableLiveData<String> = MutableLiveData("")

    val contentText: LiveData<String> get() = _contentText

    val resourceState: StateFlow<AuthState> = authRepository.authState

    sealed class LoadState{
        object LoadStateIdle : LoadState()
    }

    /**
     * LoadStateIdle is the only state defined, so loadFlow stays idle unless a new state is added.
     */
    private val loadState = MutableStateFlow<LoadState>(LoadState.LoadStateIdle)

    val loadFlow: StateFlow<LoadState> = loadState.asStateFlow()

    /**
     * Default MutableSharedFlow with no replay: an event emitted while nothing collects is
     * dropped. eventsFlowOut is the read-only view of the same flow.
     */
    val eventsFlow = MutableSharedFlow<NavigationEvent>()

    val eventsFlowOut: SharedFlow<NavigationEvent> = eventsFlow.asSharedFlow()

    init {


        // Runs after every property above, so its sources are ready; properties declared below
        // this block are not yet initialized here.
        title.addSource(organizationRepository.title.asLiveData(), TitleObserver(this, resourceProvider))

        // Load the enabled features and update the media and rooms flags from them
        if (featureFlag.isEnabled()) {
            // Only Success and Error change the flags; other resource states are ignored, so the
            // flags keep whatever they had.
            FeaturesRequest(authRepository).flow.onEach { resource ->

                when (resource) {
                    is Resource.Success -> {

                        val features = resource.data


                        // Media and rooms each need their item present with enabled == true. Null
                        // items turn both off.
                        val hasMedia = features.items?.any { feature -> feature.name == "media" && feature.enabled == true } ?: false

                        // Media counts if any matching item is enabled, but rooms reads only the
                        // first "rooms" item. With rooms items [enabled false, enabled true],
                        // rooms ends up off.
                        val roomsEnabled = features.items?.firstOrNull { feature -> feature.name == "rooms" }?.enabled

                        setFlags(hasMedia, roomsEnabled == true)

                    }


                    is Resource.Error -> {
                        // An error gives the same result as the disabled path: media on, rooms
                        // off.
                        setFlags(true, false)

                    }

                    else -> Unit
                }

            }.launchIn(viewModelScope)

        } else {


            setFlags(true, false)

        }



    }

    // ---- the start of the main screen

    /** The notifications section a notification asks to open; 0 for none. */
    @JvmField
    var openNotificationsSection = 0L

    /** True until the organization has loaded. */
    @JvmField
    val initRequired = MutableLiveData(true)

    /** Whether the organization has loaded. */
    @JvmField
    val initialized = MutableLiveData(false)

    /** Whether the organization is loading: the splash shows meanwhile. */
    val isLoading: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>(true) {
        // When false arrives while initRequired is still true, this flips initRequired to false
        // and initialized to true once. Later false values leave both alone. postValue reaches
        // this override too, since LiveData delivers it through setValue.
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            if (value == false && initRequired.value == true) {
                initRequired.value = false
                initialized.value = true
            }
        }
    }

    /** Whether notification content waits to be opened. */
    @JvmField
    val openContentEvent = MutableLiveData(SavedValue(false))

    /**
     * Set from outside; this class only declares it.
     */
    val errorMessage = MutableLiveData<Int>()
    val emptyNameEvent = MutableLiveData<Any>()

    /** The school the user last chose, kept in the preferences; else the organization's first school. */
    val selectedCalendarId: Long?
        get() = preferences.preferences.getLong(SELECTED_CALENDAR_KEY, 0L).takeIf { it > 0L }
            ?: (organizationRepository.calendars.value as? Result.Success)?.data?.firstOrNull()?.id

    /** Whether the organization is ready to show its menus, and the sections they list. */
    val isReady: LiveData<Boolean> = organizationRepository.organization.map { it != null }.asLiveData()
    /**
     * Lists the organization's sections, empty while no organization is loaded.
     */
    val menuItems: LiveData<List<CalendarFilter>> =
        organizationRepository.organization.map { it?.sections.orEmpty() }.asLiveData()

    /**
     * Reading value asks the repository on each call and gives the organization id, or "" when
     * there is none. Nothing here sets a value, so it carries no id to observers.
     */
    @JvmField
    val currentOrganization: LiveData<String> = object : LiveData<String>() {
        override fun getValue() = organizationRepository.organization.value?.id?.toString().orEmpty()
    }
    /**
     * Starts from the stored preference; a missing or null string becomes "".
     */
    @JvmField
    val subscribedOrganization = MutableLiveData(
        preferences.preferences.getString(SUBSCRIBED_ORGANIZATION_KEY, "").orEmpty()
    )

    /**
     * Set only by updatePhoneUuid, before the update coroutine runs.
     */
    var phoneUuid: String? = null
        private set

    private val mutableSessionResult = MutableLiveData<Result<User>>(Result.Loading)

    /** The session check: Success opens the rooms graph, Error -1 the login graph. */
    val sessionResult: LiveData<Result<User>> get() = mutableSessionResult

    /** The signed-in user's id, valid while a session is open. */
    @JvmField
    val currentUserId: LiveData<Long> = object : LiveData<Long>() {
        override fun getValue() = authRepository.currentUser.value.id
    }

    private val mutableRoomsOpened = MutableLiveData<Event<Unit>>()
    val roomsOpened: LiveData<Event<Unit>> get() = mutableRoomsOpened

    /**
     * Sets Loading first, so observers see a reload start even when a result is already held.
     */
    fun loadSession() {
        viewModelScope.launch {
            mutableSessionResult.value = Result.Loading
            mutableSessionResult.value = authRepository.loadSession()
        }
    }

    /**
     * The event goes out before classes load. A failing load is caught by runCatching and leaves
     * the class list as it was.
     */
    fun onRoomsOpened() {
        mutableRoomsOpened.value = Event(Unit)
        viewModelScope.launch { runCatching { classesRepository.load() } }
    }

    fun resetOpenContent() {
        openContentEvent.value = SavedValue(false)
    }

    /** Notification content arrived: it opens once the app is ready. */
    fun markContentToOpen() {
        // Assigning initialized its own value notifies its observers again, so they can re-check
        // openContentEvent once the app is ready.
        openContentEvent.value = SavedValue(true)
        initialized.value = initialized.value
    }

    fun openNotifications() {
        // A section of 0 or below means none, so nothing opens.
        if (openNotificationsSection > 0L) onMenuEvent(CalendarFilter(openNotificationsSection, type = CalendarFilterType.NOTIFICATIONS))
    }

    fun openContent() = updateRoom()

    private val mutableOpenSection = MutableLiveData<Event<CalendarFilter>>()

    /** A section picked in the sections menu: its screen opens. */
    val openSection: LiveData<Event<CalendarFilter>> get() = mutableOpenSection

    /** An event of the sections menu: a tapped section is selected and opened. */
    fun onMenuEvent(event: Any) {
        // Other event types are ignored. The repository selection is made before the open event
        // goes out.
        if (event is CalendarFilter) {
            organizationRepository.selectCalendarFilter(event.id)
            mutableOpenSection.value = Event(event)
        }
    }

    /**
     * The id is stored before the coroutine runs with sku.
     */
    suspend fun updatePhoneUuid(androidId: String) {
        phoneUuid = androidId
        UpdatePhoneUuidAndSkuCoroutine(this, sku)()
    }

    /**
     * Declared last, so every property above exists before the session load starts.
     */
    init {
        loadSession()
    }

    /**
     * Preference keys read by selectedCalendarId and subscribedOrganization.
     */
    companion object {
        const val SELECTED_CALENDAR_KEY = "selected_calendar_id"
        const val SUBSCRIBED_ORGANIZATION_KEY = "subscribed_organization"
    }
}
