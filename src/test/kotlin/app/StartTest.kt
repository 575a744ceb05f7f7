/*
 * Robolectric tests of what MainActivity shows and stores at launch, each building a RunningApp
 * with a different session, settings or start intent. Most wait for a screen through awaitScreen.
 * They then check the activity's bindings, the component's repositories and preferences, or the
 * records the backend server kept.
 */
package app

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import app.di2.ApplicationComponent
import app.listeners.MainActivityViewModel
import com.branelor.app.home.ui.HomeFragment
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sections.SectionsMenuFragment

/** The start and the main navigation, from MainActivity's launch. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * An empty user stores no auth token, so the app starts without a session.
     */
    @Test
    fun withoutASessionTheLoginGraphShowsWithoutTheBar() = RunningApp(user = "").use { app ->
        app.awaitScreen<LoginFragment>()
        app.waitUntil { app.activity.binding.splashScreen.visibility == View.GONE }
        assertEquals(View.GONE, app.activity.binding.navigationBar.visibility)
    }

    @Test
    fun withASessionTheRoomsGraphShowsTheFeaturesAndTheDeviceIsRegistered() {
        // The device id is written before RunningApp starts the activity, so that registration can
        // send it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, "android_id", "phone-7")
        RunningApp().use { app ->
            app.awaitScreen<HomeFragment>()
            assertEquals(View.VISIBLE, app.activity.binding.navigationBar.visibility)
            assertEquals("New Hope School District", app.activity.binding.appNameText.text.toString())
            val organization = app.component.organizationRepository.get()
            assertTrue(organization.mediaFeatureState.value && organization.roomsFeatureState.value)
            // media turned off by the platform is off at the next start
            @Suppress("UNCHECKED_CAST")
            (app.server.`object`("features")["items"] as List<MutableMap<String, Any?>>)[0]["enabled"] = false
            // A new MainActivityViewModel from the factory is expected to fetch the features
            // again, as the next start would.
            app.component.viewModelFactory.create(MainActivityViewModel::class.java)
            app.waitUntil { !organization.mediaFeatureState.value }
            // Rooms must stay on, since only items[0] was changed.
            assertTrue(organization.roomsFeatureState.value)
            // Registration runs in the background, so the server's device record is polled before
            // its other fields are read.
            app.waitUntil { app.server.`object`("device")["phoneUuid"] == "phone-7" }
            assertEquals("1017CA", app.server.`object`("device")["sku"])
        }
    }

    @Test
    fun anEmptyApiUrlSettingGivesTheDefaultUrl() {
        val component = ApplicationComponent.of(RuntimeEnvironment.getApplication())
        component.preferences.get().preferences.edit().putString("auth_url", "").commit()
        // An empty auth_url counts as unset and gives the default base URL.
        assertEquals("https://auth.service.example/", component.baseUrl.get())
    }

    @Test
    fun theWelcomeBackDialogShowsUntilItIsSeen() {
        // With an empty settings map, welcome_back_seen is never written, so the dialog is shown.
        RunningApp(settings = emptyMap()).use { app ->
            app.waitUntil { app.activity.supportFragmentManager.findFragmentByTag("welcome_back") != null }
            val dialog = app.activity.supportFragmentManager.findFragmentByTag("welcome_back") as DialogFragment
            (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            // The positive button runs the dialog's callback, which must store welcome_back_seen
            // as true.
            app.waitUntil { app.component.preferences.get().preferences.getBoolean("welcome_back_seen", false) }
        }
        // Empty settings only add keys, so the flag stored by the first run still holds and no
        // dialog appears.
        RunningApp(settings = emptyMap()).use { app ->
            app.awaitScreen<HomeFragment>()
            assertEquals(null, app.activity.supportFragmentManager.findFragmentByTag("welcome_back"))
        }
    }

    @Test
    fun notificationExtrasOpenTheRoomOrTheNotificationsSection() {
        // For a rooms_chat notification, the thread is expected to open from class_id and
        // chat_thread_id.
        val chat = Intent().putExtra("content", """{"class_id":"c1","chat_thread_id":"ch1","resource_id":""}""")
            .putExtra("content_type", "rooms_chat")
        RunningApp(intent = chat).use { app ->
            val thread = app.awaitScreen<MessagesThreadFragment>()
            // The thread screen receives the thread as the parcelable "threadUI" argument.
            assertEquals("ch1", thread.requireArguments().getParcelable<com.branelor.rooms.message_thread.ui.models.ThreadUI>("threadUI")?.id)
            assertEquals("Biology questions", thread.binding.toolbar.title.toString())
        }
        // A start intent carrying only open_notifications_section goes to the notifications screen
        // instead.
        RunningApp(intent = Intent().putExtra("open_notifications_section", 1009L)).use { app ->
            app.awaitScreen<NotificationsFragment>()
        }
    }

    @Test
    fun destinationsShowTheBarAndOpenTheMenusTheSectionsMenuClosesOnBackAndTheManagerDialogShows() = RunningApp().use { app ->
        app.awaitScreen<HomeFragment>()
        // The empty observer keeps menuOpen active, so its value can be read here.
        app.activity.viewModel.menuOpen.observe(app.activity) {}
        app.waitUntil { app.activity.viewModel.menuOpen.value == true }
        app.activity.binding.settingsTab.performClick()
        app.awaitScreen<SettingsFragment>()
        assertEquals(View.VISIBLE, app.activity.binding.navigationBar.visibility)
        app.activity.binding.sectionsTab.performClick()
        // The sections menu lives in the activity's own sections_container, outside the navigation
        // host.
        app.waitUntil { app.activity.supportFragmentManager.findFragmentById(com.branelor.newhope.R.id.sections_container) is SectionsMenuFragment }
        app.activity.onBackPressedDispatcher.onBackPressed()
        // Back first closes the sections menu and empties the container, instead of leaving the
        // current screen.
        app.waitUntil { app.activity.supportFragmentManager.findFragmentById(com.branelor.newhope.R.id.sections_container) == null }
        app.activity.binding.appNameText.performClick()
        app.waitUntil { app.activity.supportFragmentManager.findFragmentByTag("manager") != null }
        assertFalse(app.activity.isFinishing)
    }
}
