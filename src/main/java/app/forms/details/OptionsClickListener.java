/*
 * Handles two kinds of click, chosen by type: 0 passes an option Entry to its OptionListAdapter's
 * listener, and any other value reveals the options button and timestamp of a document attachment
 * row. For that second kind, lock is the MessageAttachmentAdapter and factory is the row's view
 * holder. Each hidden view is shown with a ChangeBounds transition, and a runnable is posted to
 * run after three seconds. Views that are already visible are left alone, and no new runnable is
 * posted for them.
 */
package app.forms.details;

import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;

import app.common.HideOptionsRunnable;
import app.forms.model.Entry;
import app.messages.attachments.HideTimestampRunnable;
import app.messages.attachments.MessageAttachmentAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class OptionsClickListener implements View.OnClickListener {

    public final int type;
    public final Object lock;
    public final Object factory;

    /**
     * lock must match the adapter class the chosen branch casts to; a mismatch shows up only when
     * a click arrives.
     */
    public OptionsClickListener(ListAdapter lock, Object factory, int type) {
        this.type=type;
        this.lock = lock;
        this.factory = factory;
    }
    @Override
    public final void onClick(View view) {
        switch (type){
            case 0:
                OptionListAdapter lock3 = (OptionListAdapter) lock;
                Entry factory3 = (Entry) factory;
                Intrinsics.checkNotNullParameter(lock3, "this$0");
                Intrinsics.checkNotNullParameter(factory3, "$item");
                lock3.listener.onOptionClicked(factory3);
                return;
            default:
                MessageAttachmentAdapter lock2 = (MessageAttachmentAdapter) lock;
                MessageAttachmentAdapter.DocumentAttachmentViewHolder factory2 = (MessageAttachmentAdapter.DocumentAttachmentViewHolder) factory;
                Intrinsics.checkNotNullParameter(lock2, "this$0");
                Intrinsics.checkNotNullParameter(factory2, "this$1");
                int bindingAdapterPosition = factory2.getBindingAdapterPosition();
                Object item = lock2.getCurrentList().get(bindingAdapterPosition);
                // Nothing is revealed unless the list holds a non-null item at the row's current
                // binding position.
                if (item != null) {
                    View view2 = factory2.binding.bOptions;
                    Intrinsics.checkNotNullExpressionValue(view2, "binding.bOptions");
                    // getVisibility() == 0 means VISIBLE; this check keeps a second tap from
                    // restarting the transition or posting another runnable.
                    if (!(view2.getVisibility() == 0)) {
                        TransitionManager.beginDelayedTransition((ViewGroup) factory2.binding.getRoot(), new ChangeBounds());
                        View view3 = factory2.binding.bOptions;
                        Intrinsics.checkNotNullExpressionValue(view3, "binding.bOptions");
                        view3.setVisibility(View.VISIBLE);
                        // Posts HideOptionsRunnable, built with mode 1, on the button to run 3000
                        // ms later.
                        factory2.binding.bOptions.postDelayed(new HideOptionsRunnable(factory2, 1), 3000L);
                    }
                    View view4 = factory2.binding.timestamp;
                    Intrinsics.checkNotNullExpressionValue(view4, "binding.timestamp");
                    if (!(view4.getVisibility() == 0)) {
                        TransitionManager.beginDelayedTransition((ViewGroup) factory2.binding.getRoot(), new ChangeBounds());
                        View view5 = factory2.binding.timestamp;
                        Intrinsics.checkNotNullExpressionValue(view5, "binding.timestamp");
                        view5.setVisibility(View.VISIBLE);
                        // Applies pending data-binding changes at once rather than waiting for the
                        // next frame, while the timestamp is being made visible.
                        factory2.binding.executePendingBindings();
                        factory2.binding.timestamp.postDelayed(new HideTimestampRunnable(factory2), 3000L);
                    }
                }
                return;
        }
    }
}
