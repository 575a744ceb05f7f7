package app.assignments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.RunningApp
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import review.ReviewFragment
import java.io.File

/** J28 and J29 from the app's start: a classwork notification opens its assignment, and a file is attached through the review screen. */
@RunWith(RobolectricTestRunner::class)
class SubmitScreenTest {
    @Test
    fun aClassworkNotificationOpensItsAssignmentAndAPickedDocumentIsUploadedAndAttached() {
        val classwork = Intent().putExtra("content_type", "rooms_classwork")
            .putExtra("content", """{"class_id":"c1","chat_thread_id":"","resource_id":"as-101"}""")
        RunningApp(intent = classwork).use { app ->
            val screen = app.awaitScreen<SubmitAssignmentFragment>()
            app.waitUntil { screen.binding.titleText.text.toString() == "Cell structure lab report" }

            screen.binding.attachButton.performClick()
            app.waitUntil { screen.childFragmentManager.fragments.any { it is ReviewFragment && it.view != null } }
            val review = screen.childFragmentManager.fragments.single { it is ReviewFragment } as ReviewFragment
            review.binding.documentButton.performClick()
            val picker = shadowOf(app.activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)

            val file = File.createTempFile("notes", ".txt").apply { writeText("Onion cells are rectangular.") }
            shadowOf(app.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            app.waitUntil { review.binding.submitButton.isEnabled }
            val uploaded = app.server.list("attachments").last()
            assertEquals(listOf(file.name, "assignments"), listOf(uploaded["title"], uploaded["context"]))
            review.binding.submitButton.performClick()
            app.waitUntil { screen.binding.attachmentsText.text.toString() == file.name }
        }
    }
}
