package app.messagethread;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.attachments.Attachment;
import app.binding.TextViewBindings;
import app.extensions.ImageViewBindingsKt;
import app.icons.AttachmentIconBindings;

import com.branelor.core_ui.customviews.DownloadButtonProgress;
import com.branelor.newhope.R;

public class AttachmentItemBinding extends AttachmentItemBaseBinding {
    // Binds the views of the inflated layout.
    public AttachmentItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 6 slots. Slot 0 is the root layout, and slot 5 is the timestamp found
        // by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private AttachmentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 = no observable fields in this layout binding.
        super(bindingComponent, root, 0
                ,(DownloadButtonProgress) bindings[3]
                ,(ImageView) bindings[1]
                ,(TextView) bindings[2]
                ,(TextView) bindings[5]
                ,(ImageView) bindings[4]
                ,(ConstraintLayout) bindings[0]
        );
        this.downloadProgress.setTag(null);
        this.attachmentIcon.setTag(null);
        this.titleText.setTag(null);
        this.flaggedIcon.setTag(null);
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    /**
     * Sets the attachment shown by this row and schedules a rebind.
     */
    @Override
    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
        synchronized(this) {
            // Bit 0x1 marks the attachment. It is part of the 0x3 mask that executeBindings
            // checks.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    // Applies the pending bindings to the views.
    @Override
    public void executeBindings() {
        long oldDirtyFlags;
        synchronized(this) {
            // Copies and clears the dirty flags.
            oldDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        final Attachment attachment = this.attachment;
        // Mask 0x3 means the attachment changed (0x1) or everything was invalidated (0x2). Without
        // either, no view is touched.
        long attachmentDirty = oldDirtyFlags & 0x3L;
        String titleTextValue = null;
        boolean attachmentIsFlagged = false;
        String attachmentTitle;
        boolean downloadVisible;

        if (attachmentDirty != 0) {
            if (attachment != null) {
                attachmentTitle = attachment.title;
                attachmentIsFlagged = attachment.flagged;
            } else {
                attachmentTitle = null;
            }
            if (attachmentDirty != 0) {
                oldDirtyFlags |= attachmentIsFlagged ? 0x8L : 0x4L;
            }
            // Flagged attachments hide the download control.
            downloadVisible = !attachmentIsFlagged;
        } else {
            attachmentTitle = null;
            downloadVisible = false;
        }
        long bindDirty = oldDirtyFlags & 0x3L;
        if (bindDirty != 0) {
            // A flagged attachment shows a notice instead of its title.
            titleTextValue = attachmentIsFlagged ? titleText.getResources().getString(R.string.flagged_msg) : attachmentTitle;
        }
        // Example: a flagged attachment titled "report.pdf" shows the flagged notice, hides
        // download and shows the flagged icon.
        if (bindDirty != 0) {
            ImageViewBindingsKt.setVisible(this.downloadProgress, downloadVisible);
            // Called with the attachment even when it is null.
            AttachmentIconBindings.setAttachmentIcon(this.attachmentIcon, attachment);
            TextViewBindings.setTextIfChanged(this.titleText, titleTextValue);
            ImageViewBindingsKt.setVisible(this.flaggedIcon, attachmentIsFlagged);
            // The content description keeps the real title even when the visible title is replaced
            // by the flagged notice.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.attachmentIcon.setContentDescription(attachmentTitle);
            }
        }
    }
    // Bits of the bindings that still have to be applied.
    public long dirtyFlags = -1L;

    // Indicates whether the binding still has pending expressions waiting to run.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            // 0x2 is the full-invalidation bit. It falls inside the 0x3 mask, so every view is
            // rebound.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Called when an observed field changes; this layout observes none.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // Sets a layout variable by its BR id.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (com.branelor.newhope.BR.attachment == variableId) {
            setAttachment((Attachment) variable);
            return true;
        }
        return false;
    }
    // Maps view ids to their index in the bindings array.
    public static final android.util.SparseIntArray viewIds = new SparseIntArray();
    static {
        // Only the timestamp is found by id, at index 5. The other slots come from the inflated
        // layout.
        viewIds.put(R.id.attachment_timestamp_text, 5);
    }
}
