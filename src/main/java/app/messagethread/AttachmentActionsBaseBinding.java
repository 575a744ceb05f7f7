/*
 * Abstract ViewDataBinding base for a layout with download, preview and report text buttons; a
 * subclass finds the views and passes them up, and this constructor keeps the buttons in public
 * final fields.
 */
package app.messagethread;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AttachmentActionsBaseBinding extends ViewDataBinding {
    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable local fields.
     */
    public AttachmentActionsBaseBinding(Object bindingComponent, View root,
             int localFieldCount,android.widget.TextView downloadButton,android.widget.TextView previewButton,android.widget.TextView reportButton,android.widget.TextView title
    ) {
        super(bindingComponent,root,localFieldCount
        );
        this.downloadButton = downloadButton;
        this.previewButton = previewButton;
        this.reportButton = reportButton;
    }
    public final android.widget.TextView downloadButton;
    public final android.widget.TextView previewButton;
    public final android.widget.TextView reportButton;
    public static final int SENTINEL = 0;
}
