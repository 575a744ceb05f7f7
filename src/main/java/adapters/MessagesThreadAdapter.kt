/*
 * Pages a thread's messages into rows whose layout is chosen per message. A message gets
 * message_item_sent when its creator's user id matches the view model's current user, and
 * message_item_received otherwise; the layout id doubles as the view type. Each bind sets the
 * message and view model on the binding and gives the row's nested attachment list a new
 * MessageAttachmentAdapter. Attachment taps go through one shared listener to the SenderCenterBox
 * listener. Taps on the report label or content card post Events to LiveData fields of the view
 * model.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.attachments.Attachment
import app.messages.attachments.AttachmentClickListener as AttachmentRevealListener
import app.messages.attachments.AttachmentSpacingDecoration
import app.messages.attachments.MessageAttachmentAdapter
import app.messages.listeners.AttachmentClickListener
import app.messages.types.AttachmentTypes
import app.messagethread.MessageItemBinding
import app.messagethread.MessageItemBinding2
import app.rooms.thread.MessagesThreadViewModel
import com.branelor.newhope.BR
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox
import common.Event

/**
 * The messages of a thread, newest first: the user's own on the right with their send status,
 * the others' on the left with the report (or remove flag) label; each with its attachments.
 */
class MessagesThreadAdapter(
    private val viewModel: MessagesThreadViewModel,
    private val listener: SenderCenterBox.Listener
) : PagedListAdapter<MessageUI, MessagesThreadAdapter.MessageViewHolder>(DIFF) {

    /** The message resent last; its row is bound again. */
    var lastResentId: String? = null
        set(value) {
            field = value
            // Searches the loaded paged list for the id. A null list or an id not found gives -1
            // and nothing is redrawn, so setting an id that is not loaded yet has no visible
            // effect.
            val position = currentList?.indexOfFirst { it?.id == value } ?: -1
            if (position >= 0) notifyItemChanged(position)
        }

    private val attachmentListener = object : AttachmentClickListener {
        override fun onAttachmentClick(adapter: MessageAttachmentAdapter, holder: RecyclerView.ViewHolder, action: AttachmentClickListener.Action) {
            val position = holder.bindingAdapterPosition
            // A detached holder reports NO_POSITION, and indexing the list with it would fail, so
            // the click is dropped.
            if (position == RecyclerView.NO_POSITION) return
            when (action) {
                // position is the holder's place in the nested attachment adapter, so it indexes
                // that adapter's list, not the message list.
                AttachmentClickListener.Action.VIEW_BUTTON_CLICK -> listener.onOpenAttachment(adapter.currentList[position])
                // Item taps act only on document rows; other holder kinds ignore them.
                AttachmentClickListener.Action.VIEW_ITEM_CLICK -> if (holder is MessageAttachmentAdapter.DocumentAttachmentViewHolder) {
                    AttachmentRevealListener(adapter, holder).onClick(holder.itemView)
                }
            }
        }

        override fun onViewClick(adapter: MessageAttachmentAdapter, item: Attachment) {
            // Images open in the viewer; every other type code is downloaded.
            if (AttachmentTypes.toCode(item.type) == AttachmentTypes.IMAGE) listener.onOpenAttachment(item) else listener.onDownloadAttachment(item)
        }

        override fun onAttachmentClicked(message: MessageUI, attachment: Attachment) = listener.onMessageAction(message, attachment)
    }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position)?.createdBy?.userId == viewModel.currentUserInfo.userId) R.layout.message_item_sent else R.layout.message_item_received

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // viewType is the layout resource id returned by getItemViewType, so inflation needs no
        // mapping.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        // The decoration is added once per created holder; adding it on each bind would stack the
        // spacing every time the row is rebound.
        attachmentsList(binding).addItemDecoration(AttachmentSpacingDecoration())
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // Paging placeholders (null items) are left unbound.
        val message = getItem(position) ?: return
        val binding = holder.binding
        binding.setVariable(BR.message, message)
        binding.setVariable(BR.viewModel, viewModel)
        // The binding class tells the two layouts apart. MessageItemBinding2 gets end gravity and
        // the content-card handler, and MessageItemBinding gets start gravity and the report-label
        // handler.
        val mine = binding is MessageItemBinding2
        // A new nested adapter is built on every bind, because it holds the message; keeping the
        // old one would tie a recycled row to its previous message.
        attachmentsList(binding).adapter = MessageAttachmentAdapter(message, if (mine) GRAVITY_END else GRAVITY_START, attachmentListener)
            .also { it.submitList(message.messageAttachments) }
        if (binding is MessageItemBinding) {
            binding.reportLabel.setOnClickListener {
                // Flagged messages post to attachmentMiddleMan and the others to messageEvent,
                // each wrapped in a new Event.
                if (message.isFlagged) {
                    viewModel.attachmentMiddleMan.value = Event(message)
                } else {
                    viewModel.messageEvent.value = Event(message)
                }
            }
        } else if (binding is MessageItemBinding2) {
            binding.contentCard.setOnClickListener {
                // Only status 2 reacts to a tap on the content card; other statuses ignore it.
                if (message.status == 2) viewModel.attachmentStatus.value = Event(message)
            }
        }
        binding.executePendingBindings()
    }

    private fun attachmentsList(binding: ViewDataBinding): RecyclerView =
        if (binding is MessageItemBinding2) binding.attachmentsList else (binding as MessageItemBinding).attachmentsList

    class MessageViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val GRAVITY_START = 1
        const val GRAVITY_END = 2

        val DIFF = object : DiffUtil.ItemCallback<MessageUI>() {
            // Rows match by id and redraw when equals reports any difference.
            override fun areItemsTheSame(oldItem: MessageUI, newItem: MessageUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: MessageUI, newItem: MessageUI) = oldItem == newItem
        }
    }
}
