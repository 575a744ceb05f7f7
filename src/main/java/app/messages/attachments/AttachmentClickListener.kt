/*
 * Runs when a document attachment is tapped and its list item is present. It reveals the options
 * bar and the timestamp with a bounds animation, then hides each one again three seconds later.
 */
package app.messages.attachments

import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

class AttachmentClickListener(
    private val adapter: MessageAttachmentAdapter,
    private val holder: MessageAttachmentAdapter.DocumentAttachmentViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (adapter.currentList[holder.adapterPosition] != null) {
            if (!holder.binding.bOptions.isVisible) {
                TransitionManager.beginDelayedTransition(holder.binding.root as ViewGroup, ChangeBounds())
                holder.binding.bOptions.isVisible = true
                // Hiding is scheduled only when the bar was hidden, so taps while it is visible
                // add no extra timers.
                holder.binding.bOptions.postDelayed({ holder.binding.bOptions.isVisible = false }, 3000L)
            }
            if (!holder.binding.timestamp.isVisible) {
                TransitionManager.beginDelayedTransition(holder.binding.root as ViewGroup, ChangeBounds())
                holder.binding.timestamp.isVisible = true
                // Flushes pending data binding so the timestamp holds its values before it is
                // shown.
                holder.binding.executePendingBindings()
                holder.binding.timestamp.postDelayed({ holder.binding.timestamp.isVisible = false }, 3000L)
            }
        }
    }
}
