/*
 * Hosts the rooms navigation graph in a bare AppCompatActivity, navigates to the thread screen for
 * ch1 and drives it like a user. Once the list has at least one page, it is measured and laid out
 * at a fixed 1080 by 1920 size. The test then checks the toolbar title, sends a message through
 * the sender box and checks the draft saved on pause.
 */
package app.rooms

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import thread.MessagesThreadFragmentArgs

@RunWith(RobolectricTestRunner::class)
class ThreadScreenSmokeTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.server.close()

    @Test
    fun threadScreenShowsMessagesAndSends() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        // commitNow attaches the host at once, so its navController exists before the graph is set
        // on it.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.rooms_navigation_graph)
        // With conversations as the start destination, navigating pushes the thread screen on top,
        // making it the last child fragment.
        graph.startDestination = R.id.conversationsFragment
        host.navController.graph = graph
        host.navController.navigate(R.id.messagesThreadFragment, MessagesThreadFragmentArgs(ThreadUI("ch1", "Biology questions")).toBundle())
        // Idling runs the pending navigation transaction, so the thread fragment exists before it
        // is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val fragment = host.childFragmentManager.fragments.last() as MessagesThreadFragment
        val list = fragment.binding.recyclerView
        app.waitUntil { list.adapter!!.itemCount >= 20 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals("Biology questions", fragment.binding.toolbar.title.toString())
        fragment.binding.senderBox.findViewById<EditText>(R.id.message)!!.setText("From the screen")
        fragment.binding.senderBox.findViewById<View>(R.id.send)!!.performClick()
        app.waitUntil { app.messages("ch1").any { it["content"] == "From the screen" } }
        fragment.onPause()
        fragment.binding.message.setText("draft")
        // The second onPause stores the text now in binding.message as ch1's draft.
        fragment.onPause()
        assertEquals("draft", fragment.viewModel.messagesThreadRepository.draft("ch1"))
    }
}
