/*
 * Each Robolectric test opens a RunningApp inside use, so the activity is destroyed and the
 * backend server closed afterwards, and waits for HomeFragment first. It then acts as a user
 * would, through the activity's tabs, shown text and back dispatcher. Results are read from the
 * screens, Robolectric shadows, the server's stored records and the component's repositories and
 * DAO.
 */
package app

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.branelor.app.home.ui.HomeFragment
import com.branelor.class_section_menu.ClassSectionMenuFragment
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.rooms.conversations.ConversationsFragment
import classes.RoomClass
import com.branelor.newhope.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import subscribe.SubscribeFragment

/** The main screen from MainActivity's start: back, the class menu, Home's feed, subscribing, a game to the calendar. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun backFromASectionReturnsHome() = RunningApp().use { app ->
        app.awaitScreen<HomeFragment>()
        app.openSection("Events")
        app.awaitScreen<EventsFragment>()
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.awaitScreen<HomeFragment>()
        // Reaching Home alone would not show that back popped the section, so the activity must
        // also still be running.
        assertFalse(app.activity.isFinishing)
    }

    @Test
    fun anAthleticsGameGoesToTheDeviceCalendarAndOneWithoutAStartDateIsSkipped() = RunningApp().use { app ->
        app.awaitScreen<HomeFragment>()
        // The second game's startDate is cleared on the server before the section loads, which
        // makes row 1 the case to be skipped.
        app.server.list("media_athletics")[1]["startDate"] = null
        app.openSection("Athletics")
        val screen = app.awaitScreen<AthleticsFragment>()
        // Once row 1 is bound, both rows exist before either button is clicked.
        app.waitUntil { screen.binding.list.findViewHolderForAdapterPosition(1) != null }
        fun addToCalendar(position: Int) = screen.binding.list.findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.action_button)!!.performClick()
        addToCalendar(0)
        // nextStartedActivity takes the intent out of the queue, so the null check after row 1
        // sees only what that click started.
        val insert = shadowOf(app.activity).nextStartedActivity
        assertEquals("android.intent.action.INSERT", insert.action)
        assertEquals("New Hope Hawks vs. Riverside Otters", insert.getStringExtra("title"))
        addToCalendar(1)
        assertNull(shadowOf(app.activity).nextStartedActivity)
    }

    @Test
    fun aClassPickedInTheClassMenuOpensItsConversations(): Unit = RunningApp().use { app ->
        app.awaitScreen<HomeFragment>()
        // The tab is waited for because it may still be hidden when Home first shows.
        app.waitUntil { app.activity.binding.classesTab.visibility == View.VISIBLE }
        app.activity.binding.classesTab.performClick()
        val menu = app.awaitScreen<ClassSectionMenuFragment>()
        app.waitUntil { RunningApp.findText(menu.requireView(), "World History") != null }
        app.click(menu.requireView(), "World History")
        app.awaitScreen<ConversationsFragment>()
        // The class picked in the menu becomes the repository's selected state, expected here to
        // be the class with id c2.
        assertEquals("c2", (app.component.classesRepository.get().selectedState.value as RoomClass).id)
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.awaitScreen<ClassSectionMenuFragment>()
    }

    @Test
    fun onAPlainStartHomeListsTheFirstSchoolsFeed() = RunningApp().use { app ->
        val home = app.awaitScreen<HomeFragment>()
        // Once the first item shows, the second is checked without waiting, as both are expected
        // from the same feed load.
        app.waitUntil { RunningApp.findText(home.requireView(), "Snow day: school closed") != null }
        assertTrue(RunningApp.findText(home.requireView(), "Picture day on Friday") != null)
    }

    @Test
    fun aSchoolCheckedOnTheSubscribeScreenIsStoredAndShowsCheckedAgain() = RunningApp().use { app ->
        app.awaitScreen<HomeFragment>()
        app.activity.binding.settingsTab.performClick()
        app.awaitScreen<SettingsFragment>().binding.schoolCount.performClick()
        val subscribe = app.awaitScreen<SubscribeFragment>()
        fun schools(): AlertDialog {
            subscribe.binding.subscribeButton.performClick()
            app.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        val dialog = schools()
        // Two schools are listed, and clicking position 1 checks the second one.
        assertEquals(2, dialog.listView.count)
        dialog.listView.performItemClick(null, 1, 1)
        val dao = app.component.schoolDao.get()
        // Storing is asynchronous, so the DAO is polled until the school with id 11, expected at
        // position 1, reads as checked.
        app.waitUntil { runBlocking { dao.getSchools() }.single { it.school!!.id == 11L }.school!!.isChecked }
        dialog.dismiss()
        val again = schools()
        // A new dialog instance must take its checks from the stored schools: position 1 checked
        // and position 0 not.
        assertTrue(again !== dialog && again.listView.isItemChecked(1) && !again.listView.isItemChecked(0))
    }
}
