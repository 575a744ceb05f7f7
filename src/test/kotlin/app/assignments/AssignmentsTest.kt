/*
 * Tests SubmitAssignmentViewModel against a signed-in app, making each view model through the
 * component's factory and loading an assignment by id with loaded. They cover reading an
 * assignment and its submission, turning in text with an uploaded file, and messaging the teacher.
 * Checks read LiveData values and the records the backend server kept.
 */
package app.assignments

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.LiveData
import app.observers.SubmitAssignmentViewModel
import app.observers.SubmitNavigation
import app.rooms.SignedInApp
import com.branelor.newhope.R
import loader.LoadResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AssignmentsTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.server.close()

    /**
     * Adds a no-op forever observer and returns the same LiveData, so its value stays current for
     * reading.
     */
    private fun <T> LiveData<T>.observed(): LiveData<T> = apply { observeForever { } }

    /**
     * Observes assignment and attachments before setAssignment, then waits until the assignment
     * with that id has loaded.
     */
    private fun loaded(id: String): SubmitAssignmentViewModel =
        app.component.viewModelFactory.create(SubmitAssignmentViewModel::class.java).apply {
            assignment.observed()
            attachments.observed()
            setAssignment(id)
            app.waitUntil { assignment.value?.id == id }
        }

    @Test
    fun anAssignmentLoadsWithItsTeacherFilesAndLinks() {
        val viewModel = loaded("as-101")
        val assignment = viewModel.assignment.value!!
        assertEquals("Maria Chen", assignment.teacher.fullName)
        assertEquals(listOf("https://files.newhope.example/biology/lab-sheet.pdf", "https://cells.newhope.example/onion"),
            assignment.attachments.map { it.url })
        viewModel.title.observed()
        // title is observed just before this, and all three values are awaited because any may
        // still be unset right after the load.
        app.waitUntil { viewModel.navigation.value != null && viewModel.isSubmitted.value != null && viewModel.title.value != null }
        assertEquals(SubmitNavigation.Submit, viewModel.navigation.value)
        assertEquals(false, viewModel.isSubmitted.value)
        assertEquals(app.app.getString(R.string.submit_assignment), viewModel.title.value)
    }

    @Test
    fun aGradedSubmissionIsViewedWithItsGradeAndAMissingOneReportsTheError() {
        // as-102 carries a graded submission on the server.
        val submission = loaded("as-102").assignment.value!!.submission
        assertEquals("18", submission.grade)
        assertEquals("Mendel crossed pea plants and found dominant and recessive traits.", submission.content.content)
        // This view model has no observers, yet errorMessageId is still expected to be set for the
        // unknown id.
        val missing = app.component.viewModelFactory.create(SubmitAssignmentViewModel::class.java)
        missing.setAssignment("none")
        app.waitUntil { missing.errorMessageId.value != null }
        assertEquals(R.string.loading_error, missing.errorMessageId.value)
    }

    @Test
    fun workIsTurnedInWithItsUploadConfirmedAndUnsavedChangesAreNoticed() {
        val viewModel = loaded("as-101")
        viewModel.hasChanges.observed()
        val file = File.createTempFile("report", ".txt").apply { writeText("Onion cells are rectangular.") }
        // The file is uploaded through the attachments repository directly, in the assignments
        // context, and only then handed to the view model.
        val upload = kotlinx.coroutines.runBlocking {
            app.component.attachmentsRepository.get().upload("assignments", app.app.contentResolver, Uri.fromFile(file))
        }
        viewModel.addUpload(upload)
        viewModel.setMessageBody("My lab report")
        // hasChanges is read after updateHasChanges, which the test calls after the edits and
        // again after the turn-in.
        viewModel.updateHasChanges()
        app.waitUntil { viewModel.hasChanges.value != null }
        assertEquals(true, viewModel.hasChanges.value)

        viewModel.uploadState.observed()
        viewModel.turnIn()
        app.waitUntil { viewModel.uploadState.value?.state == LoadResult.State.SUCCEEDED }
        // The test calls onUploadSucceeded itself once the upload state has succeeded, after which
        // a confirmation event is expected.
        viewModel.onUploadSucceeded()
        assertEquals(true, viewModel.showConfirmation.value!!.getContentIfNotHandled())
        val kept = app.server.list("submissions").single { it["assignmentId"] == "as-101" }
        assertEquals(true, kept["isTurnedIn"])
        @Suppress("UNCHECKED_CAST")
        val content = kept["content"] as Map<String, Any?>
        assertEquals("My lab report", content["text"])
        assertEquals(listOf(upload.id), (content["attachments"] as List<Map<String, Any?>>).map { it["id"] })
        // The upload's confirmed flag is set on the server after the turn-in, so it is polled.
        app.waitUntil { app.server.list("attachments").single { it["id"] == upload.id }["confirmed"] == true }
        viewModel.updateHasChanges()
        app.waitUntil { viewModel.hasChanges.value == false }

        // A fresh load must show the stored submission, with the upload listed under its name.
        val viewed = loaded("as-101").assignment.value!!.submission
        assertTrue(viewed.isTurnedIn)
        assertEquals(listOf(upload.name), viewed.content.attachments.map { it.title })
    }

    @Test
    fun messagingTheTeacherStartsAThreadWithTheMessageAndAFailureIsReported() {
        val viewModel = loaded("as-101")
        viewModel.toastMessageId.observed()
        viewModel.sendMessage("Can I hand the drawings in on paper?")
        // the collector waits a second (of the main looper's clock) before sending
        app.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); viewModel.navigateEvent.value != null }
        val chat = app.server.list("chats").last()
        // The newest chat must have exactly u1 and t1 as participants and hold the one message.
        assertEquals(listOf("u1", "t1"), chat["participants"])
        assertEquals(listOf("Can I hand the drawings in on paper?"), app.messages(chat["id"] as String).map { it["content"] })
        assertNull(viewModel.toastMessageId.value)

        // The chat count is taken before going offline, so the failed send can be shown to add
        // none.
        val chats = app.server.list("chats").size
        val failing = loaded("as-101")
        failing.toastMessageId.observed()
        app.setOffline(true)
        failing.sendMessage("Hello?")
        app.waitUntil { failing.toastMessageId.value != null }
        assertEquals(R.string.message_not_sent, failing.toastMessageId.value)
        // A failed send must show no confirmation.
        assertNull(failing.showConfirmation.value)
        assertEquals(chats, app.server.list("chats").size)
    }
}
