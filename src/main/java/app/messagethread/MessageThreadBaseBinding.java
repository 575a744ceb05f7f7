/*
 * Abstract ViewDataBinding base for a message-thread layout: the constructor stores header,
 * content card, avatar, flag icon, root, attachments list, time and content views as public final
 * fields, and message and viewModel hold the models that a subclass's setters receive.
 */
package app.messagethread;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MessageThreadBaseBinding extends ViewDataBinding {
    public MessageThreadBaseBinding(Object bindingComponent, View root,
             int localFieldCount,androidx.appcompat.widget.AppCompatTextView headerText,androidx.cardview.widget.CardView contentCard,android.widget.ImageView avatarImage,android.widget.ImageView flaggedIcon,androidx.constraintlayout.widget.ConstraintLayout rootLayout,androidx.recyclerview.widget.RecyclerView attachmentsList,com.branelor.core_ui.customviews.TimeAgo timeAgo,androidx.appcompat.widget.AppCompatTextView contentText
    ) {
        super(bindingComponent,root,localFieldCount
        );
        this.headerText = headerText;
        this.contentCard = contentCard;
        this.avatarImage = avatarImage;
        this.flaggedIcon = flaggedIcon;
        this.rootLayout = rootLayout;
        this.attachmentsList = attachmentsList;
        this.timeAgo = timeAgo;
        this.contentText = contentText;
        // flaggedLabel is given the same ImageView object as avatarImage, so both fields point to
        // one view and a change through either affects that view.
        this.flaggedLabel = avatarImage;
    }
    /** The flagged notice beside a flagged message (the view passed as avatarImage). */
    public final android.widget.ImageView flaggedLabel;
    public final androidx.appcompat.widget.AppCompatTextView headerText;
    public final androidx.cardview.widget.CardView contentCard;
    public final android.widget.ImageView avatarImage;
    public final android.widget.ImageView flaggedIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final androidx.recyclerview.widget.RecyclerView attachmentsList;
    public final com.branelor.core_ui.customviews.TimeAgo timeAgo;
    public final androidx.appcompat.widget.AppCompatTextView contentText;
    /**
     * Public, mutable and unsynchronized; the base never reads it and only gives subclasses a
     * place to keep the bound message.
     */
    public com.branelor.rooms.message_thread.ui.models.MessageUI message;
    public abstract void setMessage(com.branelor.rooms.message_thread.ui.models.MessageUI message);
    /**
     * Like message, a mutable slot for subclasses that the base itself never reads.
     */
    public app.rooms.thread.MessagesThreadViewModel viewModel;
    public abstract void setViewModel(app.rooms.thread.MessagesThreadViewModel viewModel);
    public static final int SENTINEL = 0;
}
