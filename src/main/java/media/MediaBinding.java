package media;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base of the media sections' bindings (events, dining, news, athletics, forms): their layouts
 * have no variables, so nothing is bound and only the dirty flags are kept.
 */
public abstract class MediaBinding extends ViewDataBinding {
    // Bits of the bindings that still have to be applied.
    public long dirtyFlags = -1L;

    protected MediaBinding(DataBindingComponent bindingComponent, View root) {
        // 0 = no observable fields in these layout bindings.
        super(bindingComponent, root, 0);
    }

    // Attaches the binding to its root view and marks it for a first pass.
    protected void attach(View root) {
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
