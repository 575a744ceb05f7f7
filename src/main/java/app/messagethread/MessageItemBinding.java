/*
 * Binds a MessageUI to one message row: setMessage stores the model and sets a dirty bit,
 * requestRebind schedules executeBindings, and that pass reads the message once and writes sender
 * name, avatar, time, content, attachment and flag views. dirtyFlags, guarded by the binding's own
 * lock, is the state shared between the setters and the pass: bit 0x1 means the message changed,
 * 0x4 means rebind everything, and the pass itself adds bits 0x8 through 0x100 to mark which
 * flag-dependent expressions apply. The constructor ends with invalidateAll so the first pass
 * binds every view even before a message is set.
 */
package app.messagethread;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.attachments.Attachment;
import app.binding.TextViewBindings;
import app.extensions.ImageViewBindingsKt;

import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.newhope.R;
import com.branelor.rooms.message_thread.ui.models.MessageUI;
import com.branelor.rooms.message_thread.ui.models.RecipientUI;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

public class MessageItemBinding extends MessageItemBaseBinding {
    // Binds the views of the inflated layout.
    public MessageItemBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the length of the bindings array, indexes 0 to 10; views carrying a binding tag
        // land at the index in their tag, and viewIds supplies the barrier's index 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIds));
    }

    /**
     * Each index goes to the parameter for its view, for example bindings[7] becomes
     * attachmentsText and bindings[1] becomes senderName.
     */
    private MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 = no observable fields in this layout binding.
        super(bindingComponent, root, 0
                ,(AppCompatTextView) bindings[7]
                ,(Barrier) bindings[10]
                ,(AppCompatTextView) bindings[6]
                ,(MaterialTextView) bindings[9]
                ,(CardView) bindings[4]
                ,(ImageView) bindings[2]
                ,(ImageView) bindings[5]
                ,(RecyclerView) bindings[3]
                ,(TimeAgo) bindings[8]
                ,(TextView) bindings[1]
        );
        // Clears the tags mapBindings used to locate each view once the view is mapped.
        this.attachmentsText.setTag(null);
        this.contentText.setTag(null);
        this.reportLabel.setTag(null);
        this.contentCard.setTag(null);
        this.avatarImage.setTag(null);
        this.flaggedIcon.setTag(null);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null); // No extra tag needed on the root.
        this.attachmentsList.setTag(null);
        this.timeAgo.setTag(null);
        this.senderName.setTag(null);
        // Attaches this binding to the root view.
        root.setTag(R.id.dataBinding, this);
        // Replaces the -1 from the field initializer with 0x4 and schedules the first
        // executeBindings.
        invalidateAll();
    }
    /**
     * Sets the message shown by this item and schedules a rebind.
     *
     * @param message message to show, or {@code null} to clear the current one
     */
    @Override
    public void setMessage(MessageUI message) {
        this.message = message;
        synchronized(this) {
            // ORs rather than assigns, so a pending 0x4 from invalidateAll survives until the next
            // pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        // Only schedules; several setMessage calls before the pass collapse into one
        // executeBindings that binds the last message.
        super.requestRebind();
    }
    // The view model is not used by this layout.
    @Override
    public void setViewModel(app.rooms.thread.MessagesThreadViewModel viewModel) {
    }
    // Applies the pending bindings to the views.
    @Override
    public void executeBindings() {
        long oldDirtyFlags;
        // Reading and clearing under the lock means a setter racing with this pass either lands in
        // the copy or leaves its bit for the next pass.
        synchronized(this) {
            // Copies and clears the dirty flags.
            oldDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        final MessageUI message = this.message;
        // 0x5 selects a message change (0x1) or a full invalidate (0x4); with neither set, every
        // value stays empty or false and nothing is written to the views.
        long messageDirty = oldDirtyFlags & 0x5L;
        boolean contentCardVisible = true;
        String avatarUrl;
        int placeHolderBackgroundColor;
        String reportText;
        boolean hasAttachments;
        boolean attachmentsListVisible;
        String createdAt;
        boolean flagged;
        int placeHolderFontColor;
        String fullName;
        if (messageDirty != 0) {
            List<Attachment> messageAttachments;
            RecipientUI createdBy;
            // A null message binds as no sender, no attachments and not flagged.
            if (message != null) {
                messageAttachments = message.getMessageAttachments();
                createdBy = message.getCreatedBy();
                createdAt = message.getCreatedAt();
                flagged = message.isFlagged();
            } else {
                messageAttachments = null;
                createdBy = null;
                createdAt = null;
                flagged = false;
            }
            if (messageDirty != 0) {
                // Marks which of the expressions depending on the flag must be read.
                if (flagged) {
                    // A flagged message sets 0x10, 0x40 and 0x100, otherwise 0x8, 0x20 and 0x80;
                    // since 0xa0 is 0x20 plus 0x80, the content block below runs only for
                    // unflagged messages.
                    oldDirtyFlags = oldDirtyFlags | 0x10L | 0x40L | 0x100L;
                } else {
                    oldDirtyFlags = oldDirtyFlags | 0x8L | 0x20L | 0x80L;
                }
            }
            // A null attachment list counts as empty, so hasAttachments ends up false.
            boolean attachmentsEmpty = messageAttachments != null ? messageAttachments.isEmpty() : true;
            if (createdBy != null) {
                fullName = createdBy.getFullName();
                avatarUrl = createdBy.getAvatarUrl();
                placeHolderBackgroundColor = createdBy.getPlaceHolderBackgroundColor();
                placeHolderFontColor = createdBy.getPlaceHolderFontColor();
            } else {
                fullName = null;
                placeHolderFontColor = 0;
                avatarUrl = null;
                placeHolderBackgroundColor = 0;
            }
            boolean notFlagged = !flagged;
            reportText = reportLabel.getResources()
                    .getString(flagged ? R.string.question_remove_flag : R.string.report_message);
            hasAttachments = !attachmentsEmpty;
            // The attachments label follows hasAttachments alone, but the list also needs the
            // message unflagged: a flagged message with two attachments shows the label and hides
            // the list.
            attachmentsListVisible = hasAttachments & notFlagged;
        } else {
            hasAttachments = false;
            reportText = null;
            attachmentsListVisible = false;
            placeHolderFontColor = 0;
            fullName = null;
            avatarUrl = null;
            placeHolderBackgroundColor = 0;
            flagged = false;
            createdAt = null;
        }
        String messageContent;
        boolean hasContent;
        if ((oldDirtyFlags & 0xa0L) != 0) {
            if (message != null) {
                messageContent = message.getContent();
            } else {
                messageContent = null;
            }
            if ((oldDirtyFlags & 0x20L) != 0) {
                String messageContentTrim;
                if (messageContent != null) {
                    messageContentTrim = messageContent.trim();
                } else {
                    messageContentTrim = null;
                }
                // Trims before testing: content "   " becomes "" and gives hasContent false,
                // hiding the card; null content skips the trim and leaves hasContent true.
                hasContent = !(messageContentTrim != null ? messageContentTrim.isEmpty() : false);
            } else {
                hasContent = false;
            }
        } else {
            messageContent = null;
            hasContent = false;
        }
        long bindDirty = oldDirtyFlags & 0x5L;
        if (bindDirty != 0) {
            // An unflagged message shows the card only when it has content; a flagged one keeps
            // the initial true, and its text is replaced by the flagged_msg string, so the real
            // content is not shown.
            if (!flagged) {
                contentCardVisible = hasContent;
            }
            // A flagged message shows a notice instead of its content.
            if (flagged) {
                messageContent = contentText.getResources().getString(R.string.flagged_msg);
            }
        } else {
            messageContent = null;
            contentCardVisible = false;
        }
        if (bindDirty != 0) {
            ImageViewBindingsKt.setVisible(this.attachmentsText, hasAttachments);
            TextViewBindings.setTextIfChanged(this.contentText, messageContent);
            TextViewBindings.setTextIfChanged(this.reportLabel, reportText);
            ImageViewBindingsKt.setVisible(this.contentCard, contentCardVisible);
            // With no sender, the avatar loader gets a null URL and name and 0 for both
            // placeholder colours.
            ImageViewBindingsKt.loadRoundImage(this.avatarImage, avatarUrl, fullName, null, placeHolderBackgroundColor, placeHolderFontColor);
            ImageViewBindingsKt.setVisible(this.flaggedIcon, flagged);
            ImageViewBindingsKt.setVisible(this.attachmentsList, attachmentsListVisible);
            TextViewBindings.setTextIfChanged(this.timeAgo, createdAt);
            TextViewBindings.setTextIfChanged(this.senderName, fullName);
        }
    }
    // Bits of the bindings that still have to be applied.
    public long dirtyFlags = -1L;

    // Indicates whether the binding still has pending expressions waiting to run.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and after any setMessage until
            // executeBindings clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Marks every binding as dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping any 0x1 bit; that loses nothing because 0x4 alone
            // passes the same 0x5 masks.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // Called when an observed field changes; this layout observes none.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so nothing is registered and no field id is handled.
        return false;
    }
    // Sets a layout variable by its BR id.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for the message and viewModel ids; a value of the wrong type throws
        // ClassCastException at the cast, while null passes it.
        if (com.branelor.newhope.BR.message == variableId) {
            setMessage((MessageUI) variable);
        } else if (com.branelor.newhope.BR.viewModel == variableId) {
            setViewModel((app.rooms.thread.MessagesThreadViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
    // Maps view ids to their index in the bindings array.
    public static final android.util.SparseIntArray viewIds = new SparseIntArray();
    static {
        // Only the barrier is looked up by id; the other views are found through their binding
        // tags.
        viewIds.put(R.id.barrier_flagged_icon, 10);
    }
}
