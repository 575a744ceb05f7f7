/*
 * Shows a message's attachments in a list, choosing an image row or a document row from each
 * attachment's type code and binding that row's item, timestamp and click handlers. Rows with end
 * gravity (2) are laid out differently: images are pinned to the container's end, and documents
 * lose their view button and their row click. Every click goes to the AttachmentClickListener
 * together with this adapter. New lists are diffed by each attachment's content.
 */
package app.messages.attachments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.messagethread.DocumentAttachmentListItemBinding
import app.messagethread.ImageAttachmentListItemBinding
import app.ui.listeners.UiUtils
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.models.MessageUI
import app.messages.types.AttachmentTypes
import app.ui.constraints.CenteredConstraintSet
import app.messages.models.Item
import app.messages.listeners.AttachmentClickListener

class MessageAttachmentAdapter(

    val message: MessageUI,
    private val gravity: Int,
    val listener: AttachmentClickListener,
) : ListAdapter<Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val IMAGE_HEIGHT = UiUtils.dpToPx(122)

        private val DIFF_CALLBACK = MessageAttachmentDiffCallback()

        // Gravity value for attachments aligned to the end of the thread
        private const val GRAVITY_END = 2

        // Attachment type code shown with the image layout
        private const val TYPE_IMAGE = 2
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can switch on it. Any
     * type code other than 2 gets the document layout.
     */
    override fun getItemViewType(position: Int) =
        when (AttachmentTypes.toCode(getItem(position).type)) {
            TYPE_IMAGE -> R.layout.message_image_attachment_list_item

            else -> R.layout.message_document_attachment_list_item
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val attachment: Item = getItem(position)

        if (holder is ImageAttachmentViewHolder) {
            if (gravity == GRAVITY_END) {

                    // Unconstrain our image drawable view from the start of its container
                    val set = CenteredConstraintSet()
                    val container = holder.binding.container

                    // clone copies the container's current constraints, so applying the set
                    // changes only the image's start and end links and keeps the rest.
                    set.clone(container)

                    set.clear(holder.binding.image.id, ConstraintSet.START)
                    set.connect(
                        holder.binding.image.id, ConstraintSet.END,
                        ConstraintSet.PARENT_ID, ConstraintSet.END
                    )

                    set.applyTo(container)

            }

            // The timestamp text is still filled in below, but the view stays hidden.
            holder.binding.timestamp.visibility = View.GONE
            // Every image row gets the same fixed 122dp height, whatever the size of the image.
            holder.binding.image.layoutParams.height = IMAGE_HEIGHT

            holder.binding.item = attachment
            holder.binding.timestamp.text = message.createdAt


            holder.binding.image.setOnClickListener {
                // An image tap passes the holder rather than the item, tagged VIEW_BUTTON_CLICK.
                // The separate button instead calls onViewClick with the item.
                listener.onAttachmentClick(this, holder, AttachmentClickListener.Action.VIEW_BUTTON_CLICK)
            }


            holder.binding.button.setOnClickListener { listener.onViewClick(this, attachment) }
        }
        else if (holder is DocumentAttachmentViewHolder) {
            holder.binding.item = attachment
            holder.binding.timestamp.text = message.createdAt
            // The options button gets its own listener object, built from this adapter and the
            // bound attachment.
            holder.binding.bOptions.setOnClickListener(AttachmentOptionClickListener(this, attachment))

            holder.binding.timestamp.visibility = View.GONE

            holder.binding.button.setOnClickListener {
                listener.onViewClick(this, attachment)
            }

            when (gravity) {
                // End-aligned documents hide the view button and set no container click. All other
                // documents keep the button and also open when the whole row is tapped.
                GRAVITY_END -> holder.binding.button.visibility = View.GONE

                else -> {

                    holder.binding.container.setOnClickListener {
                        listener.onAttachmentClick(this, holder, AttachmentClickListener.Action.VIEW_ITEM_CLICK)
                    }
                }
            }
        }
    }

    /**
     * Switches on the layout id returned by getItemViewType. The else branch falls back to an
     * image row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            R.layout.message_image_attachment_list_item -> {
                val layoutInflater = LayoutInflater.from(parent.context)

                val binding = ImageAttachmentListItemBinding.inflate(
                    layoutInflater, parent, false
                )

                return ImageAttachmentViewHolder(binding)
            }

            R.layout.message_document_attachment_list_item -> {
                val layoutInflater = LayoutInflater.from(parent.context)

                val binding = DocumentAttachmentListItemBinding.inflate(
                    layoutInflater, parent, false
                )

                return DocumentAttachmentViewHolder(binding)
            }

            else -> {
                val layoutInflater = LayoutInflater.from(parent.context)

                val binding = ImageAttachmentListItemBinding.inflate(
                    layoutInflater, parent, false
                )

                return ImageAttachmentViewHolder(binding)
            }
        }
    }

    /**
     * Two items count as the same attachment when their content is equal. The row is rebound only
     * when == says the two items differ.
     */
    private class MessageAttachmentDiffCallback : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem.content == newItem.content
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * JvmField exposes binding as a plain field to Java callers. As an inner class, each holder
     * keeps a reference to its adapter.
     */
    inner class DocumentAttachmentViewHolder(

        @JvmField val binding: DocumentAttachmentListItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class ImageAttachmentViewHolder(val binding: ImageAttachmentListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
