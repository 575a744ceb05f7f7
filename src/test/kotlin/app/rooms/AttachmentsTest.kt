/*
 * Tests attachments against a signed-in app built by SignedInApp, which exposes its server,
 * component and application. Downloads go through MediaDownloader into a file descriptor, and an
 * Outcome records whether the listener reported success or an error. The tests cover an upload
 * read back byte for byte and then deleted, a download of a missing file, the message attachment
 * adapter's view types and its options click, and a thread view model whose attachments follow
 * changes to the thread's messages.
 */
package app.rooms

import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.attachments.Attachment
import app.messages.attachments.MediaDownloader
import app.messages.attachments.MessageAttachmentAdapter
import app.messages.listeners.AttachmentClickListener
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.models.MessageUI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AttachmentsTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own signed-in app and
     * server, closed afterwards.
     */
    private val app = SignedInApp()

    @After
    fun stop() = app.server.close()

    /**
     * The callbacks only set fields, and download polls those fields through waitUntil.
     */
    private class Outcome : MediaDownloader.DownloadListener {
        var success = false
        var error: String? = null
        override fun onProgress() = Unit
        override fun onSuccess(url: String) {
            success = true
        }

        override fun onError(message: String) {
            error = message
        }
    }

    private fun download(url: String, file: File): Outcome {
        val outcome = Outcome()
        // The file is opened write-only, and the downloader writes the response into that
        // descriptor.
        MediaDownloader().download(url, ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_WRITE_ONLY), outcome)
        app.waitUntil { outcome.success || outcome.error != null }
        Thread.sleep(100)
        return outcome
    }

    @Test
    fun anUploadIsDownloadedByteForByteAndRemovedUnlessSent() = runBlocking {
        // The content is 10000 bytes cycling through 0 to 250, so the byte-for-byte comparison
        // below catches any reordering or truncation.
        val bytes = ByteArray(10_000) { (it % 251).toByte() }
        val source = File.createTempFile("notes", ".bin").apply { writeBytes(bytes) }
        val uploaded = app.component.attachmentsRepository.get().upload("chat_threads", app.app.contentResolver, Uri.fromFile(source))
        assertEquals(source.name, uploaded.name)
        val file = File.createTempFile("download", ".bin")
        val outcome = download(uploaded.url, file)
        assertTrue(outcome.success)
        assertArrayEquals(bytes, file.readBytes())

        // deleteAttachments returns a Flow, and first() collects one emission so the delete has
        // run before the server list is checked.
        app.component.attachmentsRepository.get().deleteAttachments("chat_threads", listOf(uploaded.id)).first()
        assertTrue(app.server.list("attachments").none { it["id"] == uploaded.id })
        // Only one attachment is left on the server once the upload is gone.
        assertEquals(1, app.server.list("attachments").size)
    }

    @Test
    fun aFailedDownloadReportsNoSuccess() {
        // This path names a file the server lacks, so the listener reports an error.
        val outcome = download(app.server.url() + "v1/attachments/files/missing.pdf", File.createTempFile("download", ".pdf"))
        assertTrue(outcome.error != null)
        assertTrue(!outcome.success)
    }

    @Test
    fun bubbleAttachmentsShowByTypeAndTheirOptionsReachTheListener() {
        val image = Attachment("a1", "photo.png", "image/png", "")
        val document = Attachment("a2", "notes.pdf", "application/pdf", "")
        val message = MessageUI("m1", "Look", "2024-09-02T08:00:00.000Z", null, listOf(image, document))
        var chosen: Attachment? = null
        val listener = object : AttachmentClickListener {
            override fun onAttachmentClick(adapter: MessageAttachmentAdapter, holder: RecyclerView.ViewHolder, action: AttachmentClickListener.Action) = Unit
            override fun onViewClick(adapter: MessageAttachmentAdapter, item: Attachment) = Unit
            override fun onAttachmentClicked(message: MessageUI, attachment: Attachment) {
                chosen = attachment
            }
        }
        val adapter = MessageAttachmentAdapter(message, 2, listener)
        adapter.submitList(message.messageAttachments)
        // The view type is the layout resource: an image mime type gets the image layout and the
        // PDF gets the document layout.
        assertEquals(R.layout.message_image_attachment_list_item, adapter.getItemViewType(0))
        assertEquals(R.layout.message_document_attachment_list_item, adapter.getItemViewType(1))
        val parent = FrameLayout(app.app)
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) as MessageAttachmentAdapter.DocumentAttachmentViewHolder
        adapter.onBindViewHolder(holder, 1)
        // Pending bindings are applied now so the view reflects the bound item before the asserts.
        holder.binding.executePendingBindings()
        // The document row's button stays hidden.
        assertEquals(View.GONE, holder.binding.button.visibility)
        assertEquals("notes.pdf", holder.binding.title.text.toString())
        // The options click reaches onAttachmentClicked with the document bound at position 1.
        holder.binding.bOptions.performClick()
        assertEquals(document, chosen)
    }

    @Test
    fun aThreadsAttachmentsAndMembersLoadAndTheAttachmentsFollowTheUsersMessages() {
        val viewModel = thread.ThreadViewModel(app.app)
        viewModel.viewModelData.currentRoomId = "ch1"
        viewModel.viewModelData.loadAttachments()
        viewModel.viewModelData.loadMembers()
        app.waitUntil { viewModel.attachments.value != null && viewModel.members.value != null }
        assertEquals(listOf("syllabus.pdf"), viewModel.attachments.value!!.map { it.title })
        assertEquals(listOf("Alex Rivera", "Maria Chen"), viewModel.members.value!!.map { it.fullName })

        // The thread's message m25 loses its attachments on the server, and the update event for
        // "ch1" makes the view model reload them, so the list becomes empty.
        app.server.list("messages").single { it["id"] == "m25" }["attachments"] = listOf<Any>()
        viewModel.updates.value = events.ThreadEvent(1, "ch1", 1)
        app.waitUntil { viewModel.attachments.value!!.isEmpty() }
    }
}
