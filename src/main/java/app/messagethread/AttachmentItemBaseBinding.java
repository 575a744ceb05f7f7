/*
 * Abstract ViewDataBinding base for one attachment row: the constructor keeps the row's views in
 * public final fields, and the attachment field holds the model that a subclass's setAttachment
 * stores for its next executeBindings pass.
 */
package app.messagethread;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AttachmentItemBaseBinding extends ViewDataBinding {
    public AttachmentItemBaseBinding(Object bindingComponent, View root,
             int localFieldCount,com.branelor.core_ui.customviews.DownloadButtonProgress downloadProgress,android.widget.ImageView attachmentIcon,android.widget.TextView titleText,android.widget.TextView timestampText,android.widget.ImageView flaggedIcon,androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        super(bindingComponent,root,localFieldCount
        );
        this.downloadProgress = downloadProgress;
        this.attachmentIcon = attachmentIcon;
        this.titleText = titleText;
        this.flaggedIcon = flaggedIcon;
        this.rootLayout = rootLayout;
    }
    public final com.branelor.core_ui.customviews.DownloadButtonProgress downloadProgress;
    public final android.widget.ImageView attachmentIcon;
    public final android.widget.TextView titleText;
    public final android.widget.ImageView flaggedIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Mutable and not read here; AttachmentItemBinding assigns it in setAttachment and copies it
     * at the start of executeBindings, where a null value binds as no title and not flagged.
     */
    public app.attachments.Attachment attachment;

    /**
     * Sets the attachment shown by this row and schedules a rebind.
     */
    public abstract void setAttachment(app.attachments.Attachment attachment);
    public static final int SENTINEL = 0;
}
