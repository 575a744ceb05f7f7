/*
 * Binds one message attachment to a list row. setItem stores the attachment, marks it dirty and
 * asks for a rebind. executeBindings later takes and clears the flags and either loads the
 * attachment's URL into the image or clears it. Only the image and its content description get
 * data here; the timestamp and button are exposed as fields and left as the layout made them.
 */
package app.messagethread;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.attachments.Attachment;

import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.newhope.BR;
import com.branelor.newhope.R;
import com.bumptech.glide.Glide;

/**
 * Binding of an image attached to a message: the image, its timestamp and its view button.
 */
public class ImageAttachmentListItemBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final ImageView image;
    public final TimeAgo timestamp;
    public final View button;
    public Attachment item;
    /**
     * Bit 0x1 marks a new item and 0x2 a full invalidation; the constructor's invalidateAll
     * replaces the initial all-ones value with 0x2.
     */
    private long dirtyFlags = -1L;

    public ImageAttachmentListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four view slots and no id table, so the slots come only from views the layout tagged for
        // binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ImageAttachmentListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        container = (ConstraintLayout) bindings[0];
        image = (ImageView) bindings[1];
        timestamp = (TimeAgo) bindings[2];
        button = (View) bindings[3];
        // Clearing the tags used for mapping leaves them free for other use.
        container.setTag(null);
        image.setTag(null);
        timestamp.setTag(null);
        button.setTag(null);
        // Lets the binding be found again from its root view.
        root.setTag(R.id.dataBinding, this);
        // Sets 0x2 so the first executeBindings runs even if setItem is never called.
        invalidateAll();
    }

    public static ImageAttachmentListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.message_image_attachment_list_item, parent, attachToParent);
    }

    public void setItem(Attachment item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Schedules executeBindings instead of binding now, so several setters coalesce into one
        // pass.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItem((Attachment) variable);
            return true;
        }
        // Unknown variable ids return false without changing any flag.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a setItem during the bind sets a
            // fresh bit and causes another pass.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // 0x3 covers both a new item and a full invalidation.
        if ((flags & 0x3L) != 0) {
            Attachment item = this.item;
            image.setContentDescription(item == null ? null : item.title);
            // Example: a null item gives no content description and an empty image; an item with
            // an empty url keeps its title as the description and clears the image.
            if (item != null && !item.url.isEmpty()) {
                Glide.with(image).load(item.url).centerCrop().into(image);
            } else {
                image.setImageDrawable(null);
            }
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can dirty this binding.
        return false;
    }
}
