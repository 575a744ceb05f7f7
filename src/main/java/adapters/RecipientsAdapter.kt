/*
 * Binds each recipient, together with the shared view model (which may be null), into
 * recipient_item rows. What a tap does lives in the layout's own bindings. The class is open, and
 * DIFF is public in its companion.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.messagethread.RecipientItemBinding
import app.rooms.thread.MessagesThreadViewModel
import com.branelor.newhope.BR
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.models.RecipientUI

/**
 * The people a new thread can be sent to; a tap chooses one (see RecipientItemBinding).
 */
open class RecipientsAdapter(private val viewModel: MessagesThreadViewModel?) :
    ListAdapter<RecipientUI, RecipientsAdapter.RecipientViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecipientViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recipient_item, parent, false)
    )

    override fun onBindViewHolder(holder: RecipientViewHolder, position: Int) {
        holder.binding.setVariable(BR.recipient, getItem(position))
        holder.binding.setVariable(BR.viewModel, viewModel)
        // Applies the variables at once, so a recycled row does not show the previous recipient
        // for a frame.
        holder.binding.executePendingBindings()
    }

    class RecipientViewHolder(val binding: RecipientItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<RecipientUI>() {
            // Identity here is the whole recipient's equals, so a changed recipient counts as a
            // removal and an insertion. The contents check below can only report a change when
            // equals ignores the name, avatar or role.
            override fun areItemsTheSame(oldItem: RecipientUI, newItem: RecipientUI) = oldItem == newItem
            override fun areContentsTheSame(oldItem: RecipientUI, newItem: RecipientUI) =
                oldItem.fullName == newItem.fullName && oldItem.avatarUrl == newItem.avatarUrl && oldItem.role == newItem.role
        }
    }
}
