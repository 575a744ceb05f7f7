/*
 * Hosts the screen for a single message thread and for composing a new one, joining the thread
 * view model to the message list, the recipient chips and the sender box. Each view model stream
 * is wired to a view update or a sheet in setupObservers, and setupViews handles the toolbar. User
 * actions come back from the sender box and the adapter through the Listener callbacks and are
 * passed to the view model: sending, removing or picking attachments, previews and downloads. The
 * keyboard mode, the draft save and the file name waiting on a download result are tied to
 * lifecycle callbacks and to the field attachmentName.
 */
package com.branelor.rooms.message_thread.ui

import adapters.MessagesThreadAdapter
import adapters.RecipientsAdapter
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.messages.attachments.MediaDownloader
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox
import core.BaseFragment
import app.ui.listeners.UiUtils
import core.ViewModelBase
import app.messagethread.MessagesThreadBinding
import common.EventCallbackObserver as CallbackObserver
import events.Event
import extensions.isNotZero
import extensions.orFalse
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import media.AttachmentUiModel
import media.Item
import picker.ReviewFragment
import app.rooms.thread.AttachmentOptionsFragment
import thread.AttachmentStatusFragment
import thread.FlagMessageDirections
import thread.FlagMessageFragment
import thread.MessagesThreadFragmentArgs
import app.rooms.thread.MessagesThreadViewModel
import app.rooms.thread.showDocumentLimit

class MessagesThreadFragment : BaseFragment<MessagesThreadBinding>(), SenderCenterBox.Listener {
    val viewModel: MessagesThreadViewModel by viewModels { getViewModelFactory() }
    val navArgs: MessagesThreadFragmentArgs by navArgs()
    override fun getLayoutId(): Int = R.layout.message_thread_fragment

    override fun getBaseViewModel(): ViewModelBase = viewModel

    private lateinit var messagesThreadAdapter: MessagesThreadAdapter
    lateinit var recipientsAdapter: RecipientsAdapter
    private val attachmentPicker = MediaDownloader()
    /**
     * Holds the name of the file being downloaded until the activity result arrives. Both download
     * paths set it just before launching, because the result callback reads it only later.
     */
    private var attachmentName = ""

    /**
     * Kept on the fragment instance, not on the view, so the flag success snackbar is shown once
     * even if setupObservers runs again for a new view.
     */
    private var showFlagSuccess = true

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires. The callback passes whether the result carried a data
     * Uri, the Uri as a string, and the stored attachmentName.
     */
    private val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { attachmentPicker.downloadMediaFromUri(requireContext(), it.data?.data != null, it.data?.data.toString(), attachmentName) }


    override fun onResume() {
        // While the screen is resumed, the window resizes for the keyboard so the sender box stays
        // above it.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onResume()
    }

    override fun onPause() {
        // Saves the draft each time the screen is paused, so text typed into the box survives
        // leaving the screen.
        viewModel.saveDraft()
        super.onPause()
    }

    override fun onStop() {
        UiUtils.hideKeyboard(binding.root)
        // Switches the shared activity window back to ADJUST_PAN after the keyboard is hidden, so
        // the resize mode does not carry over to other screens.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onStop()
    }

    override fun setupObservers() {
        viewModel.threadStateLive.observe(viewLifecycleOwner) { state ->
            if (state == MessagesThreadViewModel.ThreadScreenState.ExistingThread) {
                // Once the screen is showing an existing thread, focus is taken from the input,
                // which hides the keyboard through the focus listener below.
                binding.message.clearFocus()
            }
        }
        viewModel.messageEventLive.observe(viewLifecycleOwner, CallbackObserver<MessageUI> { currentMessage ->
            viewModel.navigate(FlagMessageDirections(currentMessage, navArgs.threadUI))
        })
        viewModel.attachmentMiddleManLive.observe(viewLifecycleOwner, CallbackObserver<MessageUI> {
            childFragmentManager.run {
                FlagMessageFragment().apply {
                    flagType = it.flagId
                    // The sheet gets this fragment's view model, so whatever it does with the flag
                    // acts on the same thread state.
                    viewModel = this@MessagesThreadFragment.viewModel
                }.show(this, FlagMessageFragment::class.simpleName)
            }
        })
        messagesThreadAdapter = MessagesThreadAdapter(viewModel, this)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // With reverseLayout, adapter position 0 is drawn at the bottom of the list, so the first
        // item of each submitted list sits next to the sender box.
        layoutManager.reverseLayout = true
        binding.recyclerView.run {
            adapter = messagesThreadAdapter
            this.layoutManager = layoutManager
        }
        recipientsAdapter = RecipientsAdapter(viewModel)
        binding.recipients.adapter = recipientsAdapter
        viewModel.messages.observe(viewLifecycleOwner) { messagesThreadAdapter.submitList(it) }
        viewModel.networkState.observe(viewLifecycleOwner, app.livefeed.ui.ObserverDispatcher<loader.LoadResult>(this, 12))

        binding.message.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) UiUtils.hideKeyboard(binding.root)
        }

        // Tied to the view's lifecycle, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Back is consumed while the user is writing to chosen recipients: if the input
                // has focus and the recipient list is non-empty, focus is cleared and thread
                // creation starts instead of leaving. A null recipient list counts as empty
                // through orFalse. In every other case the screen is popped.
                override fun handleOnBackPressed() {
                    // Handle the back button event
                    if (binding.message.hasFocus() && viewModel.recipientsLive.value?.isNotEmpty().orFalse()) {
                        binding.message.clearFocus()
                        viewModel.startCreatingThread()
                        return
                    }
                    findNavController().popBackStack()
                }
            }
        )
        binding.toolbar.setOnClickListener {
            binding.message.clearFocus()
        }
        viewModel.refreshSignalLive.observe(viewLifecycleOwner) {
            // Rebinds every row, so adapter state that is not part of the list items, such as
            // lastResentId, shows up on screen.
            messagesThreadAdapter.notifyDataSetChanged()
        }

        binding.senderBox.setListener(this)

        viewModel.recipientsLive.observe(viewLifecycleOwner) {
            recipientsAdapter.submitList(it)
        }

        viewModel.pendingMessageLive.observe(viewLifecycleOwner) {
            // Scrolls to position 0, which the reversed layout places at the bottom, so a newly
            // pending message comes into view.
            layoutManager.scrollToPosition(0)
        }

        viewModel.lastResentMessageIdLive.observe(
            viewLifecycleOwner
        ) {
            messagesThreadAdapter.lastResentId = it
        }

        viewModel.attachmentStatusLive.observe(viewLifecycleOwner, CallbackObserver<MessageUI> { message ->
            childFragmentManager.run {
                val statusFragment = AttachmentStatusFragment()
                // onResendMessageSelected resends the failed message and onDeleteMessageSelected deletes it.
                statusFragment.onResendMessageSelected = { viewModel.resendMessage(message) }
                statusFragment.onDeleteMessageSelected = { viewModel.deleteMessage(message) }
                statusFragment.show(this, AttachmentStatusFragment::class.simpleName)
            }
        })


        // The attach button is hidden while an upload runs, so no new picker can be opened until
        // the upload ends.
        viewModel.isUploadingLive.observe(
            viewLifecycleOwner
        ) { isUploading ->
            binding.attach.visibility = if (isUploading) View.GONE else View.VISIBLE
        }

        viewModel.attachmentCount.observe(viewLifecycleOwner, CallbackObserver<Int> {
            // The emitted Int is used as a string resource id. The create-thread error also leaves
            // the screen after its snackbar, while any other non-zero id only shows the snackbar
            // and zero shows nothing.
            if (it == R.string.error_create_thread_banner_content) {
                UiUtils.showSnackbar(binding.root, resources.getString(it), true)
                findNavController().popBackStack()
            } else if (it.isNotZero()) {
                UiUtils.showSnackbar(binding.root, resources.getString(it), true)
            }
        })


        viewModel.attachmentsLive.observe(viewLifecycleOwner) { items ->
            binding.senderBox.setImages(items)
        }


        viewModel.documentsLive.observe(viewLifecycleOwner) { items ->
            binding.senderBox.setDocuments(items)
        }


        viewModel.selectedRecipients.asLiveData().observe(viewLifecycleOwner) {
            // Re-evaluates all data binding expressions, because the layout reads the view model
            // directly and depends on the selected recipients.
            binding.invalidateAll()
        }

        // Runs when the screen was opened after flagging a message. It clears the toolbar menu and
        // resets the create status, and the flag then stops it from repeating for this fragment
        // instance.
        if (navArgs.flagged && showFlagSuccess) {
            UiUtils.showSnackbar(binding.root, getString(R.string.flag_message_succes), false)
            binding.toolbar.menu.clear()
            viewModel.createStatus.postValue(MessagesThreadViewModel.CreateStatus.Reset)
            showFlagSuccess = false
        }
    }

    override fun setupTextAppearance() {
        binding.viewModel = viewModel

        binding.titleAppearance = R.style.TextAppearance_Branelor_H2
        binding.bodyAppearance = R.style.TextAppearance_Branelor_Body2
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    override fun setupViews() {
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        // Maps the two thread menu items to their screens and passes the thread id as "roomID".
        // The handler returns true for either item even when no thread is selected yet, so the
        // click is consumed without navigating.
        binding.toolbar.setOnMenuItemClickListener { item ->
            val thread = viewModel.selectedThread.value
            val destination = when (item.itemId) {
                R.id.action_thread_members -> R.id.messagesThreadMembersFragment
                R.id.action_thread_attachments -> R.id.messagesThreadAttachmentsFragment
                else -> 0
            }
            if (thread != null && destination != 0) {
                findNavController().navigate(destination, Bundle().apply { putString("roomID", thread.id) })
            }
            destination != 0
        }
    }

    override fun loadData() = openExistingThread()

    override fun onSendMessage(message: String) {
        // The isLoading flag decides between sending the text as a draft message and sending it as
        // a new message. Both run in viewModelScope, so sending goes on if this view is destroyed.
        if (viewModel.isLoading.value) viewModel.viewModelScope
            .launch { viewModel.sendDraftMessage(message) } else viewModel.viewModelScope
            .launch { viewModel.sendNewMessage(message) }
    }

    /**
     * The new list is built from a copy of the current images, and the server delete is requested
     * only when the item is present. The list value is reassigned in both cases, so observers
     * always receive it.
     */
    override fun onRemoveImage(attachment: Item) {
        viewModel.run {
            val remainingImages = arrayListOf<Item>()
            remainingImages.addAll(attachmentsMutable.value.orEmpty())
            if (remainingImages.contains(attachment)) {
                remainingImages.remove(attachment)
                val params = attachmentsRepository.deleteAttachments(
                    "chat_threads",
                    listOf(attachment.id)
                )
                // onEach ignores every emission, and launchIn collects the delete flow in
                // viewModelScope, so the request is tied to the view model rather than to this
                // fragment.
                params.onEach { }.launchIn(viewModelScope)
            }
            attachmentsMutable.value = remainingImages
        }
    }

    /**
     * Same steps as onRemoveImage, but applied to the documents list.
     */
    override fun onRemoveDocument(attachment: Item) {
        viewModel.run {
            val remainingDocuments = arrayListOf<Item>()
            remainingDocuments.addAll(documentsMutable.value.orEmpty())
            if (remainingDocuments.contains(attachment)) {
                remainingDocuments.remove(attachment)

                val params = attachmentsRepository.deleteAttachments(
                    "chat_threads",
                    listOf(attachment.id)
                )
                params.onEach { }.launchIn(viewModelScope)
            }
            documentsMutable.value = remainingDocuments
        }
    }

    override fun openExistingThread() {
        viewModel.apply {
            // With no thread in the nav arguments, the screen is composing a new thread and none
            // of the state below is set.
            val thread = navArgs.threadUI ?: return@apply
            // The state is set before the thread itself, so the observer that clears focus runs as
            // soon as an existing thread is opened.
            threadState.value = MessagesThreadViewModel.ThreadScreenState.ExistingThread
            messageDraft.value = messagesThreadRepository.draft(thread.id)
            selectedThread.value = thread
            // Subscribes for updates on this thread's id with the current user's id.
            messagesThreadRepository.subscribeToThread(
                thread.id, currentUserInfo.userId
            )
        }
    }

    override fun openAttachmentPicker() {
        val fragment = parentFragmentManager

        viewModel.run {
            // Images and documents already chosen are mapped into a single list so the picker
            // opens with them marked as selected.
            val selectedUris: ArrayList<Attachment> = ArrayList<Attachment>().apply {
                addAll(
                    attachmentsMutable.value?.map { messageMapper.mapToAttachment(it) }.orEmpty()
                )
                addAll(
                    documentsMutable.value?.map { messageMapper.mapToAttachment(it) }.orEmpty()
                )
            }

            ReviewFragment.show(
                fragmentManager = fragment, selectedUris = ArrayList(selectedUris),
                mimeTypeFilter = ArrayList(),
                options = "chat_threads", submit = { fin ->
                    if (fin != null) {
                        // The picked file is sorted by MIME type: image types join the images list
                        // and any other type joins the documents list.
                        when (AttachmentUiModel.getMediaItemType(fin.mime_type)) {
                            AttachmentUiModel.IMAGE -> {
                                val file = messageMapper.mapToItem(fin)
                                val images = arrayListOf<Item>()
                                images.addAll(attachmentsMutable.value ?: listOf())
                                // Each list holds at most 10 items. With 9 images a new one is
                                // added, making 10. With 10 the limit message is shown and the
                                // same 10 are assigned back. A file already in the list is not
                                // added twice.
                                if (images.size < 10) {
                                    if (!images.contains(file)) {
                                        images.add(file)
                                    }
                                } else {
                                    viewModelScope
                                        .launch { showAttachmentLimit() }
                                }
                                attachmentsMutable.value = images
                            }

                            else -> {
                                val file = messageMapper.mapToItem(fin)
                                val docs = arrayListOf<Item>()
                                docs.addAll(documentsMutable.value ?: listOf())
                                if (docs.size < 10) {
                                    if (!docs.contains(file)) {
                                        docs.add(file)
                                    }
                                } else {
                                    viewModelScope
                                        .launch { showDocumentLimit() }
                                }
                                documentsMutable.value = docs
                            }
                        }
                    }
                },
                singleSelection = false,
                imagesOnly = false,
                maxImages = 10,
                maxDocuments = 10
            )
        }


    }

    override fun onOpenAttachment(attachment: Item) {
        binding.root.findNavController().navigate(
            R.id.attachment_graph,
            Bundle().apply {
                // The attachment viewer gets an array of one item, so DEFAULT_POSITION (0) always
                // points to it.
                putParcelableArray("attachments", listOf(attachment).toTypedArray())
                putInt("position", DEFAULT_POSITION)
            }
        )
    }

    override fun onMessageAction(messageUI: MessageUI, message: Item) {
        val actionsFragment = AttachmentOptionsFragment()
        // Option codes from the sheet: 1 previews, 2 downloads and 3 flags the message. Any other
        // value does nothing.
        actionsFragment.onAttachmentOptionSelected = { option ->
            when (option) {
                // Download
                2 -> {
                    attachmentName = message.name
                    UiUtils.launchDownload(
                        intentLauncher = intentLauncher,
                        url = message.url,
                        extension = message.extension
                    )
                }

                // Preview
                1 -> {
                    findNavController().navigate(
                        R.id.attachment_graph,
                        Bundle().apply {
                            putParcelableArray("attachments", listOf(message).toTypedArray())
                            putInt("position", DEFAULT_POSITION)
                        }
                    )
                }

                // Flag
                3 -> {
                    // Flagging only sets the message event on the view model, and the screen does
                    // not change here.
                    viewModel.messageEvent.value = Event(messageUI)
                }
            }
        }
        actionsFragment.show(
            childFragmentManager,
            AttachmentOptionsFragment::class.simpleName
        )
    }

    override fun onDownloadAttachment(attachment: Item) {
        // The name is stored before launching, because the activity result callback reads it only
        // once the system returns.
        attachmentName = attachment.name
        UiUtils.launchDownload(
            intentLauncher = intentLauncher,
            url = attachment.url,
            extension = attachment.extension
        )
    }
}
