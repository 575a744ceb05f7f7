/*
 * Binds the filters_dialog_item layout, whose root is a Chip, and shows the name variable as the
 * chip's text. setName stores the name, marks bit 0x1 and asks for a rebind. executeBindings then
 * writes the name to the chip.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;
import com.google.android.material.chip.Chip;

/**
 * Binding of filters_dialog_item: one checkable filter chip showing the filter's name.
 */
public class FiltersDialogItemBinding extends ViewDataBinding {
    private String name;

    public FiltersDialogItemBinding(DataBindingComponent bindingComponent, View root) {
        // One slot and no id table: the chip at the root is the only mapped view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private FiltersDialogItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The first rebind writes the text even if no name was set, which leaves the chip's text
        // empty.
        invalidateAll();
    }

    public static FiltersDialogItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.filters_dialog_item, root, attachToRoot);
    }

    @Override
    public Chip getRoot() {
        // The layout's root is a Chip, so the cast holds and callers get the chip's own API.
        return (Chip) super.getRoot();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.name == variableId) {
            setName((String) variable);
            return true;
        }
        return false;
    }

    // Applies the pending bindings: the chip's text is the name.
    @Override
    protected void executeBindings() {
        long oldDirtyFlags;
        synchronized (this) {
            oldDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Either a new name (0x1) or full invalidation (0x2) rewrites the text; e.g.
        // setName("Math") leaves 0x1, and the next pass sets the chip to Math.
        if ((oldDirtyFlags & 0x3L) != 0) {
            getRoot().setText(name);
        }
    }

    // Bits: 0x1 name set, 0x2 full invalidation.
    public long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which executeBindings handles the same way as a
            // new name.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
