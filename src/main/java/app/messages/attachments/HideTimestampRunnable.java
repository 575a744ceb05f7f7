/*
 * Sets one document row's timestamp to GONE when run, which, unlike INVISIBLE, also frees the
 * space it took in the layout.
 */
package app.messages.attachments;

import android.view.View;

/**
 * Hides the timestamp of a message's document again.
 */
public final class HideTimestampRunnable implements Runnable {
    private final MessageAttachmentAdapter.DocumentAttachmentViewHolder holder;

    public HideTimestampRunnable(MessageAttachmentAdapter.DocumentAttachmentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.binding.timestamp.setVisibility(View.GONE);
    }
}
