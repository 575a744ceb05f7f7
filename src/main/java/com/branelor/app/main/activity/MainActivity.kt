package com.branelor.app.main.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.conversations.ConversationRepository
import app.di2.ApplicationComponent
import app.listeners.ClassSelection
import app.listeners.ClickDispatchListener
import app.listeners.MainActivityViewModel
import app.listeners.MainNavListener
import app.listeners.ObserverDispatcher
import app.listeners.ViewObserver
import app.listeners.ViewStateObserver
import app.observers2.EventObserver
import calendar.CalendarFilterType
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import common.EventCallbackObserver
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import thread.MessagesThreadFragmentArgs
import com.branelor.newhope.R
import main.MainBinding
import manager.ManagerFunctions
import session.SessionManager

/**
 * The app's one activity: the splash, then the navigation host with the login graph or, with a
 * session, the rooms graph; the bottom bar and the sections menu.
 */
class MainActivity : AppCompatActivity() {
    lateinit var binding: MainBinding
    lateinit var managerFunctions: ManagerFunctions

    val viewModel: MainActivityViewModel by viewModels { ApplicationComponent.of(this).viewModelFactory }

    /** Destinations that show the bottom bar. */
    @JvmField
    val navigationBarDestinations: Collection<Int> = setOf(R.id.homeFragment, R.id.settingsFragment)

    /** Whether a graph was already chosen, so a later session result does not switch it again. */
    @JvmField
    var navigationHandled = false

    /** Whether a later session result selects the home tab again. */
    @JvmField
    var reselectTab = false

    fun getNavController(): NavController =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    fun getSessionController(): SessionManager = ApplicationComponent.of(this).sessionManager.get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.main_activity)
        binding.lifecycleOwner = this
        managerFunctions = ApplicationComponent.of(this).managerFunctions.get()
        getNavController().addOnDestinationChangedListener(MainNavListener(this))
        viewModel.title.observe(this) { binding.appNameText.text = it }
        binding.homeTab.setOnClickListener { getNavController().navigate(R.id.homeFragment) }
        binding.settingsTab.setOnClickListener { getNavController().navigate(R.id.settingsFragment) }
        binding.sectionsTab.setOnClickListener { viewModel.checkMenu() }
        // The class menu is there while the organization has rooms
        binding.classesTab.setOnClickListener { getNavController().navigate(R.id.classSectionMenuFragment) }
        viewModel.organizationRepository.roomsFeature.asLiveData().observe(this) { binding.classesTab.isVisible = it }
        // The sections menu is for a signed-in user (checkMenu reads the same label)
        viewModel.authLabel.observe(this) { binding.sectionsTab.isEnabled = it.data == true }
        binding.appNameText.setOnClickListener(ClickDispatchListener(this, 0))
        // A notification that started the app opens once the organization has loaded, as a later one does
        val launch = intent
        if (savedInstanceState == null && NOTIFICATION_EXTRAS.any { launch.hasExtra(it) }) {
            intent = Intent(launch).apply { NOTIFICATION_EXTRAS.forEach { removeExtra(it) } }
            viewModel.isLoading.observe(this) { if (it == false && intent !== launch) onNewIntent(launch) }
        }
        viewModel.initialized.observe(this, ViewObserver(this, 0))
        viewModel.initialized.observe(this, app.livefeed.ui.ObserverDispatcher<Boolean>(this, 1))
        viewModel.isLoading.observe(this, ObserverDispatcher(this, 0))
        viewModel.eventB.observe(this, ViewStateObserver(this, 0))
        viewModel.sessionResult.observe(this, EventObserver(this, 1))
        // A login or logout checks the session again, which picks the graph
        viewModel.resourceState.drop(1).asLiveData().observe(this) { viewModel.loadSession() }
        viewModel.roomsOpened.observe(this) {
            navigationHandled = true
            // Sections, classes and notified rooms open in the rooms graph
            if (!viewModel.navigation.hasObservers()) {
                viewModel.openSection.observe(this, EventCallbackObserver { section ->
                    SECTION_SCREENS[section.type]?.let { getNavController().navigate(it) }
                })
                viewModel.classSelection.observe(this, EventCallbackObserver { getNavController().navigate(R.id.conversationsFragment) })
                viewModel.navigation.observe(this) { openRoom(it) }
            }
        }
        getNavController().addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.loginFragment) navigationHandled = false
        }
    }

    /** A room that a notification names: the class is selected, then its thread, its classwork, its assessment or its stream opens. */
    private fun openRoom(navigation: ClassSelection?) {
        navigation?.getClassId()?.let { viewModel.selectClass(it) }
        when (navigation) {
            is ClassSelection.ThreadSelection -> lifecycleScope.launch {
                // The thread is titled as the conversations list titles it; without the platform it opens untitled
                val repository = ApplicationComponent.of(this@MainActivity).conversationRepositoryFactory.get() as ConversationRepository
                val thread = runCatching { repository.thread(navigation.getClassId(), navigation.threadId) }.getOrDefault(ThreadUI(navigation.threadId))
                getNavController().navigate(R.id.messagesThreadFragment, MessagesThreadFragmentArgs(thread).toBundle())
            }
            is ClassSelection.ResourceSelection -> getNavController().navigate(R.id.submitAssignmentFragment,
                bundleOf(SubmitAssignmentFragment.ARG_ASSIGNMENT_ID to navigation.resourceId))
            is ClassSelection.AssessmentSelection ->
                getNavController().navigate(R.id.submitAssessmentFragment, bundleOf("assessment_id" to navigation.assessmentId))
            is ClassSelection.ClassOnlySelection -> getNavController().navigate(R.id.streamsFragment)
            null -> Unit
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        viewModel.markContentToOpen()
    }

    /** The settings screen shows: a later session result selects the home tab again. */
    fun onSettingsShown() {
        reselectTab = true
    }

    /** Shows a screen over the content, such as the sections menu; back closes it before it goes to the navigation. */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.sections_container, fragment)
            .setPrimaryNavigationFragment(fragment)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        private val NOTIFICATION_EXTRAS = listOf("content", "content_type", "open_notifications_section")

        /** The screen's stability flag (0: stable), which the shared observers read. */
        const val `$stable` = 0

        /** The screen of each type of section. */
        private val SECTION_SCREENS = mapOf(
            CalendarFilterType.LIVE_FEED to R.id.liveFeedFragment, CalendarFilterType.EVENTS to R.id.eventsFragment,
            CalendarFilterType.DINING to R.id.diningFragment, CalendarFilterType.NEWS to R.id.newsFragment,
            CalendarFilterType.ATHLETICS to R.id.athleticsFragment, CalendarFilterType.FORMS to R.id.formsFragment,
            CalendarFilterType.FORMSV2 to R.id.formsV2ListFragment, CalendarFilterType.DOCUMENTS to R.id.documentsFragment,
            CalendarFilterType.NOTIFICATIONS to R.id.notificationsFragment, CalendarFilterType.STAFF to R.id.staffFragment,
            CalendarFilterType.CALENDAR to R.id.calendarFragment
        )
    }
}
