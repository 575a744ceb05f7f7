/*
 * Checks two shared widgets on their own, with no server, in a context that carries the app theme.
 * The download button is stepped through loading, progress, reset, downloaded and idle, and its
 * state is read both as a DownloadState and as the number DownloadStates.stateOf maps it to. The
 * input view is checked for showing a preview only for typed links and for clearing its error.
 */
package app.materials

import android.view.ContextThemeWrapper
import androidx.core.view.isVisible
import app.download.DownloadState
import app.download.DownloadStates
import app.ui.input.InputLayoutView
import com.branelor.core_ui.customviews.DownloadButtonProgress
import com.branelor.newhope.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the shared widgets carry themselves (their click rules are the shared listeners'). */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Branelor)

    @Test
    fun downloadButtonStates() {
        val button = DownloadButtonProgress(context)
        assertEquals(0, DownloadStates.stateOf(button.downloadState))
        button.setLoading(true)
        button.setProgress(40)
        // stateOf gives 0 before loading and 2 once loading with progress, and after setDownloaded
        // on the following lines it gives 1.
        assertEquals(2, DownloadStates.stateOf(button.downloadState))
        // reset empties the bar of a starting download without leaving the loading state
        button.reset()
        assertEquals(0 to DownloadState.LOADING, button.progress to button.downloadState)
        button.setDownloaded()
        assertEquals(1, DownloadStates.stateOf(button.downloadState))
        assertEquals(context.getString(R.string.download_done), button.contentDescription)
        // Turning loading off after a completed download puts the button back to IDLE.
        button.setLoading(false)
        assertEquals(DownloadState.IDLE, button.downloadState)
    }

    @Test
    fun inputShowsATypedLinkAndClears() {
        val input = InputLayoutView(context)
        val edit = input.inputLayout.editText!!
        edit.setText("Homework")
        // Plain text keeps the preview hidden.
        assertFalse(input.previewView.isVisible)
        // The surrounding spaces are dropped in the preview text, and a link makes the preview
        // visible.
        edit.setText(" https://newhope.example/lunch ")
        assertTrue(input.previewView.isVisible)
        assertEquals("Link: https://newhope.example/lunch", input.previewView.text.toString())
        input.inputLayout.error = "taken"
        // clear removes the error that was set on the line before.
        input.inputLayout.clear()
        assertNull(input.inputLayout.error)
    }
}
