/*
 * Holds the views of a message's document row and binds its Attachment's icon and title. setItem
 * and setVariable mark the item dirty and ask for a rebind. executeBindings then takes and clears
 * the dirty bits under the lock and updates the views. invalidateAll forces the next pass to bind
 * even when no item is set.
 */
package app.messagethread;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.attachments.Attachment;
import app.binding.TextViewBindings;
import app.icons.AttachmentIconBindings;

import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.newhope.BR;
import com.branelor.newhope.R;

/**
 * Binding of a document attached to a message: its icon and title, its timestamp, its view button
 * and its options button.
 */
public class DocumentAttachmentListItemBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView title;
    public final TimeAgo timestamp;
    public final View button;
    public final View bOptions;
    public Attachment item;
    /**
     * Bit 0x1 marks a changed item and 0x2 a full invalidation. The start value has every bit set
     * until the constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public DocumentAttachmentListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Maps the layout's six views in the order the fields below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private DocumentAttachmentListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        container = (ConstraintLayout) bindings[0];
        icon = (ImageView) bindings[1];
        title = (TextView) bindings[2];
        timestamp = (TimeAgo) bindings[3];
        button = (View) bindings[4];
        bOptions = (View) bindings[5];
        container.setTag(null);
        icon.setTag(null);
        title.setTag(null);
        timestamp.setTag(null);
        button.setTag(null);
        bOptions.setTag(null);
        // Lets DataBindingUtil find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static DocumentAttachmentListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.message_document_attachment_list_item, parent, attachToParent);
    }

    public void setItem(Attachment item) {
        this.item = item;
        synchronized (this) {
            // ORed in so that a pending invalidation is kept: invalidateAll followed by setItem
            // leaves 0x3, which still binds once.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItem((Attachment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // The bits are read and cleared together under the lock, so a change that arrives
            // during the bind marks a new pass and is not lost.
            dirtyFlags = 0L;
        }
        if ((flags & 0x3L) != 0) {
            Attachment item = this.item;
            AttachmentIconBindings.setAttachmentIcon(icon, item);
            // A null item gives a null title, and the icon is still set from the null attachment.
            TextViewBindings.setTextIfChanged(title, item == null ? null : item.title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which drops any item bit, but the 0x3 check binds either
            // way.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so field changes never trigger a rebind.
        return false;
    }
}
