/*
 * Abstract ViewDataBinding base for one message in a thread: the constructor stores the item's
 * views, from the sender's avatar and name to the content card, attachments list and report label,
 * as public final fields, and the message field holds the model a subclass binds.
 */
package app.messagethread;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MessageItemBaseBinding extends ViewDataBinding {
    /**
     * Views arrive already cast by the subclass; the order here is the parameter order, not the
     * order of indexes in the subclass's bindings array.
     */
    public MessageItemBaseBinding(Object bindingComponent, View root,
             int localFieldCount,androidx.appcompat.widget.AppCompatTextView attachmentsText,androidx.constraintlayout.widget.Barrier barrierFlaggedIcon,androidx.appcompat.widget.AppCompatTextView contentText,com.google.android.material.textview.MaterialTextView reportLabel,androidx.cardview.widget.CardView contentCard,android.widget.ImageView avatarImage,android.widget.ImageView flaggedIcon,androidx.recyclerview.widget.RecyclerView attachmentsList,com.branelor.core_ui.customviews.TimeAgo timeAgo,android.widget.TextView senderName
    ) {
        super(bindingComponent,root,localFieldCount
        );
        this.attachmentsText = attachmentsText;
        this.contentText = contentText;
        this.reportLabel = reportLabel;
        this.contentCard = contentCard;
        this.avatarImage = avatarImage;
        this.flaggedIcon = flaggedIcon;
        this.attachmentsList = attachmentsList;
        this.timeAgo = timeAgo;
        this.senderName = senderName;
    }
    public final android.widget.ImageView avatarImage;
    public final android.widget.ImageView flaggedIcon;
    public final androidx.recyclerview.widget.RecyclerView attachmentsList;
    public final com.branelor.core_ui.customviews.TimeAgo timeAgo;
    public final android.widget.TextView senderName;
    public final androidx.appcompat.widget.AppCompatTextView attachmentsText;
    public final androidx.appcompat.widget.AppCompatTextView contentText;
    public final com.google.android.material.textview.MaterialTextView reportLabel;
    public final androidx.cardview.widget.CardView contentCard;
    /**
     * MessageItemBinding writes it in setMessage and copies it once per executeBindings, so a
     * change made during a pass waits for the next rebind.
     */
    public com.branelor.rooms.message_thread.ui.models.MessageUI message;

    /**
     * Sets the message shown by this item and schedules a rebind.
     *
     * @param message message to show, or {@code null} to clear the current one
     */
    public abstract void setMessage(com.branelor.rooms.message_thread.ui.models.MessageUI message);
    /**
     * No field backs this here, and MessageItemBinding's override has an empty body, so the view
     * model is accepted and dropped.
     */
    public abstract void setViewModel(app.rooms.thread.MessagesThreadViewModel viewModel);
    public static final int SENTINEL = 0;
}
