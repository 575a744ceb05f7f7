/*
 * Abstract ViewDataBinding base for one selectable recipient row: the constructor keeps the
 * avatar, selection check and name views, and recipient and viewModel hold the models that
 * RecipientItemBinding's setters store and its executeBindings and onClick read.
 */
package app.messagethread;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecipientItemBaseBinding extends ViewDataBinding {
    public RecipientItemBaseBinding(Object bindingComponent, View root,
             int localFieldCount,androidx.constraintlayout.widget.Barrier barrier,android.widget.ImageView avatarImage,android.widget.ImageView selectedIcon,android.widget.TextView nameText
    ) {
        super(bindingComponent,root,localFieldCount
        );
        this.avatarImage = avatarImage;
        this.selectedIcon = selectedIcon;
        this.nameText = nameText;
    }
    public final android.widget.ImageView avatarImage;
    public final android.widget.ImageView selectedIcon;
    public final android.widget.TextView nameText;
    /**
     * Read by RecipientItemBinding both when binding views and in onClick, where a click adds this
     * recipient to the selection.
     */
    public com.branelor.rooms.message_thread.ui.models.RecipientUI recipient;

    /**
     * Sets the recipient shown in this row and schedules a rebind.
     *
     * @param recipient recipient shown in this row
     */
    public abstract void setRecipient(com.branelor.rooms.message_thread.ui.models.RecipientUI recipient);
    public app.rooms.thread.MessagesThreadViewModel viewModel;
    public abstract void setViewModel(app.rooms.thread.MessagesThreadViewModel viewModel);
    public static final int SENTINEL = 0;
}
