/*
 * setupViews reads the parcelable attachments from the arguments and lists them, and each row's
 * tap is handled by an AttachmentClickListener for its position. loadData then opens the
 * AttachmentViewerFragment as a child at the argument position, so it needs attachments to be set
 * by setupViews first. The one-time guard is a flag written back into the fragment's own
 * arguments, so it survives recreation along with them. The child-fragment check stops a second
 * viewer when one has been restored.
 */
package app.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.messagethread.AttachmentItemBinding
import app.ui.listeners.BaseFragment
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.newhope.BR
import com.branelor.newhope.R
import databinding.MessageThreadAttachmentsBinding
import androidx.databinding.DataBindingUtil

/**
 * The attachment graph's screen: the attachments it was given ("attachments"), each opening the
 * viewer there; it opens the viewer at "position" when it first shows.
 */
class AttachmentsFragment : BaseFragment<MessageThreadAttachmentsBinding>() {
    private lateinit var attachments: List<Attachment>

    override fun getLayoutId() = R.layout.messages_thread_attachments_fragment

    override fun setupViews() {
        val args = requireArguments()
        // The bundle needs Attachment's class loader to read the Attachment parcels.
        args.classLoader = Attachment::class.java.classLoader
        @Suppress("DEPRECATION")
        attachments = args.getParcelableArray(AttachmentViewerFragment.ARG_ATTACHMENTS).orEmpty().filterIsInstance<Attachment>()
        binding.toolbar.setTitle(R.string.room_attachments)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.attachmentsList.adapter = Adapter()
    }

    override fun loadData() {
        // Both checks must pass: either a restored child viewer or the saved flag stops another
        // viewer from opening.
        if (childFragmentManager.fragments.isEmpty() && !requireArguments().getBoolean(VIEWER_SHOWN)) {
            requireArguments().putBoolean(VIEWER_SHOWN, true)
            // A missing position argument reads as 0, the first attachment.
            AttachmentViewerFragment.show(childFragmentManager, attachments, requireArguments().getInt(AttachmentViewerFragment.ARG_POSITION))
        }
    }

    /**
     * The adapter is inner, so it reads the fragment's attachments list directly; that list is not
     * changed after setupViews.
     */
    private inner class Adapter : RecyclerView.Adapter<Adapter.Holder>() {
        inner class Holder(val binding: AttachmentItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = attachments.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.attachment_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.setVariable(BR.attachment, attachments[position])
            holder.binding.root.setOnClickListener(AttachmentClickListener(this@AttachmentsFragment, attachments, position))
            holder.binding.executePendingBindings()
            // The download control is hidden after the pending bindings run, so their visibility
            // values cannot override it.
            holder.binding.downloadProgress.visibility = android.view.View.GONE
        }
    }

    private companion object {
        const val VIEWER_SHOWN = "viewer_shown"
    }
}
