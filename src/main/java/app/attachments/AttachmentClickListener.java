/*
 * Opens an attachment viewer from a click on one item in an attachment list. The viewer gets the
 * whole list and starts at the stored index, and it is shown through the fragment manager found
 * from the owner's binding root view.
 */
package app.attachments;

import android.view.View;

import app.core.ViewExtensions;

import com.branelor.attachments.AttachmentViewerFragment;

import java.util.List;

public final class AttachmentClickListener implements View.OnClickListener {
    public final AttachmentsFragment owner;
    public final List attachments;
    /**
     * This is the position in attachments that the viewer opens first; it is not checked against
     * the list size here.
     */
    public final int index;

    public AttachmentClickListener(AttachmentsFragment owner, List attachments, int index) {
        this.owner = owner;
        this.attachments = attachments;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        AttachmentsFragment owner = this.owner;
        List attachments = this.attachments;
        int index = this.index;
        app.util.Checks.checkNotNullParameter(owner, "this$0");
        app.util.Checks.checkNotNullParameter(attachments, "$attachments");
        AttachmentViewerFragment.Companion companion = AttachmentViewerFragment.Companion;
        View view = owner.binding.root;
        app.util.Checks.checkNotNullExpressionValue(view, "binding.root");
        companion.show(ViewExtensions.findFragmentManager(view), attachments, index);
    }
}
