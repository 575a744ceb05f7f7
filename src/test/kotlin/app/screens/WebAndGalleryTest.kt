/*
 * Drives the running app through RunningApp, closed by use after each test, with awaitScreen
 * waiting for a fragment type. One path goes from the settings tab to the privacy policy web view
 * and back through the toolbar's up button. The other goes from the Live Feed section to the
 * gallery activity, checking the images and start position it receives.
 */
package app.screens

import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.RunningApp
import com.branelor.app.live_feed.ui.LiveFeedFragment
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.gallery.GalleryActivity
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.newhope.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web view screen and the live feed's gallery, reached from the app's start. */
@RunWith(RobolectricTestRunner::class)
class WebAndGalleryTest {
    @Test
    fun thePrivacyPolicyOpensInTheWebViewWithItsTitleAndUpReturns() = RunningApp().use { app ->
        app.activity.binding.settingsTab.performClick()
        app.awaitScreen<SettingsFragment>().binding.privacyPolicyButton.performClick()
        val web = app.awaitScreen<WebViewFragment>()
        assertEquals(app.activity.getString(R.string.privacy_policy_title), web.binding.toolbar.title.toString())
        assertEquals(app.activity.getString(R.string.privacy_policy_url), shadowOf(web.binding.webView).lastLoadedUrl)
        // The up button is found as the toolbar's first ImageButton child, by scanning its
        // children.
        web.binding.toolbar.run { (0 until childCount).map(::getChildAt).first { it is ImageButton } }.performClick()
        app.awaitScreen<SettingsFragment>()
        // Ending with Unit makes the lambda, and so the test method, return Unit as JUnit needs
        // instead of the fragment.
        Unit
    }

    @Test
    fun aTappedImageOfAPostOpensTheGalleryAtThatImage() = RunningApp().use { app ->
        app.openSection("Live Feed")
        val feed = app.awaitScreen<LiveFeedFragment>().binding.feedList
        // Collects the images_grid of each row currently attached to the feed; a row without one
        // would fail the !!.
        fun grids() = (0 until feed.childCount).map { feed.getChildAt(it).findViewById<RecyclerView>(R.id.images_grid)!! }
        app.waitUntil { (feed.adapter?.itemCount ?: 0) > 2 }
        // Scrolling to position 2 brings the third post on screen; the wait then looks for a grid
        // showing three images.
        feed.scrollToPosition(2)
        app.waitUntil { grids().any { it.childCount == 3 } }
        // Tapping the second image starts GalleryActivity, which Robolectric records rather than
        // launches.
        grids().first { it.childCount == 3 }.getChildAt(1).performClick()
        val started = shadowOf(app.activity).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, started.component?.className)
        // Only file names are compared, so the host of the image URLs does not matter.
        val urls = started.getStringArrayExtra(GalleryActivity.EXTRA_IMAGES)!!.map { it.substringAfterLast('/') }
        assertEquals(listOf("230.png", "231.png", "232.png"), urls)
        // Building the gallery from the recorded intent shows it opens at index 1, the tapped
        // image, with all three images.
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, started).setup().get()
        assertEquals(1, gallery.pager.currentItem)
        assertEquals(3, gallery.pager.adapter?.itemCount)
    }
}
