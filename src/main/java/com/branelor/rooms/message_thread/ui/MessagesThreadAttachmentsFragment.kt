/*
 * Shows a thread's attachments in a list and lets the user save or open each one. Setup binds the
 * adapter and observes the view model's attachments, while loadData points the shared view model
 * at the room from the navigation arguments and asks it to load. A download click remembers the
 * file name and starts a save-file activity, and when that activity returns without cancelling,
 * the chosen URI and the remembered name go to the downloader. Viewing an attachment navigates to
 * the attachment graph with a one-item list.
 */
package com.branelor.rooms.message_thread.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import databinding.MessageThreadAttachmentsBinding
import thread.ThreadArgs
import thread.ThreadViewModel
import app.messages.attachments.MediaDownloader
import base.BaseBindingFragment
import app.ui.listeners.UiUtils
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.models.MessageUI
import utils.AttachmentUtils
import adapter.AttachmentsAdapter
import model.Item
import listeners.AttachmentListener

class MessagesThreadAttachmentsFragment : BaseBindingFragment<MessageThreadAttachmentsBinding>(), AttachmentListener {

    private val args by navArgs<ThreadArgs>()

    private val adapter: AttachmentsAdapter = AttachmentsAdapter(this)

    val viewModel: ThreadViewModel by viewModels { defaultViewModelProviderFactory }

    private val mediaDownloader = MediaDownloader()

    /**
     * Written by onDownloadClick before the save activity starts and read back in the result
     * callback, so that order must hold; it stays empty until the first download click.
     */
    private var currentlyClickedFileName = ""

    /**
     * Registered as a field initializer so registration happens before the fragment starts, as the
     * Activity Result API requires.
     */
    private val intentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // A cancelled save does nothing.
            Activity.RESULT_CANCELED -> {

            }

            else -> {
                // Any other result code downloads. The boolean tells whether a URI came back, and
                // when none did, the string argument is the text "null".
                mediaDownloader.downloadMediaFromUri(
                    requireContext(),
                    (result.data?.data != null),
                    (result.data?.data?.normalizeScheme().toString()),
                    currentlyClickedFileName
                )
            }
        }
    }

    override fun getLayoutId() = R.layout.messages_thread_attachments_fragment

    override fun onDownloadClick(attachment: Item) {
        currentlyClickedFileName = attachment.fileName
        UiUtils.launchSaveFile(intentLauncher, attachment.contentType, attachment.title)
    }

    override fun onAttachmentSelected(attachment: Item?) {

    }

    override fun onAttachmentDeselected(attachment: Item?) {

    }

    override fun onAttachmentMessageClick(message: MessageUI, attachment: Item?) {

    }

    override fun onViewAttachment(attachment: Item?) {
        // Wraps the single attachment so the viewer receives an array; INITIAL_POSITION of 0 opens
        // that one item.
        val attachments = AttachmentUtils.singletonList(attachment)
        val bundle = Bundle()
        bundle.putParcelableArray("attachments", attachments.toTypedArray())
        bundle.putInt("position", INITIAL_POSITION)
        findNavController().navigate(R.id.attachment_graph, bundle)
    }

    override fun loadData() {
        // Switch to the thread from the arguments only if it changed, then reload its attachments
        viewModel.viewModelData.apply {
            if (currentRoomId != args.roomID) {
                currentRoomId = args.roomID
            }
            loadAttachments()
        }
    }

    override fun setupViews() {
        binding.attachmentsList.adapter = adapter
        binding.attachmentsList.addItemDecoration(
            DividerItemDecoration(binding.attachmentsList.context, DividerItemDecoration.VERTICAL)
        )
        // Observing with viewLifecycleOwner stops list updates once the fragment's view is
        // destroyed.
        viewModel.attachments.observe(viewLifecycleOwner) { attachments ->
            adapter.submitList(attachments)
        }
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

    companion object {
        private const val INITIAL_POSITION = 0
    }
}
