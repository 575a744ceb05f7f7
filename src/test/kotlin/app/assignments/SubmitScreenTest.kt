/*
 * Robolectric tests that start the whole app through RunningApp with a notification intent, then
 * work the assignment, review, image editor and assessment screens by their bindings and views.
 * Activities the app launches for a result are only recorded. Each test takes the queued request
 * from the activity's shadow, hands back a result itself, and checks what the backend server
 * stored.
 */
package app.assignments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.RunningApp
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.newhope.R
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import review.ReviewFragment
import java.io.File

/** The assignment, review, assessment and image editor screens from the app's start: a classwork notification opens its assignment, files are attached through the review screen, an assessment notification opens the assessment. */
@RunWith(RobolectricTestRunner::class)
class SubmitScreenTest {
    /**
     * content_type rooms_classwork with resource_id as-101 is expected to open that assignment's
     * screen.
     */
    private val classwork = Intent().putExtra("content_type", "rooms_classwork")
        .putExtra("content", """{"class_id":"c1","chat_thread_id":"","resource_id":"as-101"}""")

    /** The assignment's screen with the review screen opened over it. */
    private fun RunningApp.review(): Pair<SubmitAssignmentFragment, ReviewFragment> {
        val screen = awaitScreen<SubmitAssignmentFragment>()
        // The title is awaited so the assignment has loaded before attach is tapped.
        waitUntil { screen.binding.titleText.text.toString() == "Cell structure lab report" }
        screen.binding.attachButton.performClick()
        // The review screen is a child of the assignment screen, so it is looked for in that
        // screen's child fragment manager.
        waitUntil { screen.childFragmentManager.fragments.any { it is ReviewFragment && it.view != null } }
        return screen to screen.childFragmentManager.fragments.single { it is ReviewFragment } as ReviewFragment
    }

    @Test
    fun aClassworkNotificationOpensItsAssignmentAndAPickedDocumentIsUploadedAndAttached() {
        RunningApp(intent = classwork).use { app ->
            val (screen, review) = app.review()
            review.binding.documentButton.performClick()
            // Taking the queued request both checks the picker intent and keeps it for
            // receiveResult below.
            val picker = shadowOf(app.activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)

            val file = File.createTempFile("notes", ".txt").apply { writeText("Onion cells are rectangular.") }
            // Handing back the temp file's URI with RESULT_OK acts as the user picking that
            // document.
            shadowOf(app.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            // Submit is expected to enable once the upload has finished, so the server's last
            // attachment is this file.
            app.waitUntil { review.binding.submitButton.isEnabled }
            val uploaded = app.server.list("attachments").last()
            assertEquals(listOf(file.name, "assignments"), listOf(uploaded["title"], uploaded["context"]))
            review.binding.submitButton.performClick()
            app.waitUntil { screen.binding.attachmentsText.text.toString() == file.name }
        }
    }

    @Test
    fun anImageChosenInTheReviewScreenIsEditedAndTheEditedFileIsTheOneUploadedUnderItsName() {
        RunningApp(intent = classwork).use { app ->
            val (screen, review) = app.review()
            review.binding.attachButton.performClick()
            // The attach button opens a child fragment tagged "javaClass", whose pick_images view
            // starts the image chooser.
            app.waitUntil { screen.childFragmentManager.findFragmentByTag("javaClass")?.view != null }
            screen.childFragmentManager.findFragmentByTag("javaClass")!!.requireView().findViewById<View>(R.id.pick_images)!!.performClick()
            val chooser = shadowOf(app.activity).nextStartedActivityForResult
            val image = File.createTempFile("banner", ".jpg")
            // A 4 by 2 pixel bitmap is written as PNG data, whatever the .jpg suffix says.
            image.outputStream().use { Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            shadowOf(app.activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))

            val editing = shadowOf(app.activity).nextStartedActivityForResult
            // Robolectric does not start the editor, so it is built from the request's intent and
            // driven by hand.
            val editor = Robolectric.buildActivity(ImageEditorActivity::class.java, editing.intent).setup().get()
            // The rotation must turn the 4 by 2 image into 2 by 4, as the check on the uploaded
            // bitmap expects.
            editor.binding.toolbar.menu.performIdentifierAction(R.id.rotate_menu, 0)
            editor.binding.editorButton.performClick()
            app.waitUntil { editor.supportFragmentManager.findFragmentByTag("ImageEditorDialog") != null }
            val dialog = editor.supportFragmentManager.findFragmentByTag("ImageEditorDialog") as DialogFragment
            (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            app.waitUntil { editor.isFinishing }
            // The editor's result code and intent go back to the main activity as the answer to
            // its pending request.
            shadowOf(app.activity).receiveResult(editing.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
            app.waitUntil { review.viewModel.uploaded.isNotEmpty() }
            // The stored bytes are found through the last attachment's file_name in the server's
            // attachment_files map.
            val bytes = app.server.`object`("attachment_files")[app.server.list("attachments").last()["file_name"]] as ByteArray
            val uploaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            assertEquals(listOf(2, 4), listOf(uploaded.width, uploaded.height))
            // The upload is named after the chosen file without its extension, plus ".png"; for
            // example, "banner123.jpg" gives "banner123.png".
            assertEquals(image.nameWithoutExtension + ".png", app.server.list("attachments").last()["title"])
        }
    }

    @Test
    fun anAssessmentNotificationOpensItsScreenAndSubmittedAnswersShowTheScore() {
        // This has the same content shape as a classwork notification, but uses rooms_assessment
        // and resource qz-1.
        val assessment = Intent().putExtra("content_type", "rooms_assessment")
            .putExtra("content", """{"class_id":"c1","chat_thread_id":"","resource_id":"qz-1"}""")
        RunningApp(intent = assessment).use { app ->
            val screen = app.awaitScreen<SubmitAssessmentFragment>()
            app.waitUntil { RunningApp.findText(screen.requireView(), "Mitochondrion") != null }
            // RunningApp.click taps the choice text's nearest clickable parent.
            app.click(screen.requireView(), "Mitochondrion")
            screen.requireView().findViewById<View>(R.id.submit_button)!!.performClick()
            val results = screen.requireView().findViewById<TextView>(R.id.results_text)!!
            // The results text is read only once it has become visible after the submit.
            app.waitUntil { results.visibility == View.VISIBLE }
            assertEquals("Score: 2 / 6 (graded)", results.text.toString())
        }
    }
}
