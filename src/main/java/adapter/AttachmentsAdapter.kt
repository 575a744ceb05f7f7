/*
 * Binds each attachment into an attachment_item row through data binding. A row tap calls the
 * listener's view callback, and the row's download control calls its download callback, each with
 * that row's attachment. ListAdapter diffs each submitted list with DIFF: rows match by id and
 * redraw when any field differs.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.attachments.Attachment
import app.messagethread.AttachmentItemBinding
import com.branelor.newhope.BR
import com.branelor.newhope.R
import listeners.AttachmentListener

/**
 * A list of attachments: a tap on a row views it, its download button downloads it.
 */
class AttachmentsAdapter(private val listener: AttachmentListener) :
    ListAdapter<Attachment, AttachmentsAdapter.AttachmentViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AttachmentViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.attachment_item, parent, false)
    )

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val attachment = getItem(position)
        holder.binding.setVariable(BR.attachment, attachment)
        // Both callbacks are set again on every bind, so a recycled row reports the attachment it
        // now shows, not the one it showed before.
        holder.binding.root.setOnClickListener { listener.onViewAttachment(attachment) }
        holder.binding.downloadProgress.onDownload = { listener.onDownloadClick(attachment) }
        // Applies the new variable at once, so a recycled row does not show the previous
        // attachment for a frame.
        holder.binding.executePendingBindings()
    }

    class AttachmentViewHolder(val binding: AttachmentItemBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Attachment>() {
            // The same id means the same row, so an edited attachment is animated as a change
            // rather than a removal and an insertion.
            override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment) = oldItem == newItem
        }
    }
}
