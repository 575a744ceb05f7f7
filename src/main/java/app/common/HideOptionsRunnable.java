/*
 * For kind 1, casts the target to a document attachment view holder and hides that holder's
 * options button.
 */
package app.common;

import android.view.View;

import app.messages.attachments.MessageAttachmentAdapter;

/**
 * Hides the options of a message's document again (kind 1).
 */
public final class HideOptionsRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public HideOptionsRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind falls through and does nothing.
        if (kind == 1) {
            ((MessageAttachmentAdapter.DocumentAttachmentViewHolder) target).binding.bOptions.setVisibility(View.GONE);
        }
    }
}
