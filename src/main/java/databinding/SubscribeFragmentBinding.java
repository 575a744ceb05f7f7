/*
 * Gives typed access to the subscribe layout's single button. The layout binds no variables, so
 * executeBindings and invalidateAll do nothing, hasPendingBindings is always false, and every
 * variable id is refused.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.R;

/**
 * Binding of subscribe_fragment: the subscribe button the hint points at.
 */
public class SubscribeFragmentBinding extends ViewDataBinding {
    public final Button subscribeButton;

    public SubscribeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and subscribe_button at 1, from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    private SubscribeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.subscribeButton = (Button) bindings[1];
        ((View) bindings[0]).setTag(null);
        // This tag lets the data binding library return this binding for the root view.
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This returns false for every id, since the layout declares no variables.
        return false;
    }

    // Nothing is bound in this layout.
    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.subscribe_button, 1);
    }
}
