/*
 * Binds the forms_v2_list_fragment layout and exposes its toolbar and list. No variables are
 * bound.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.newhope.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of forms_v2_list_fragment: the toolbar and the list of forms.
 */
public class FormsV2ListFragmentBinding extends ViewDataBinding {
    public final MaterialToolbar toolbar;
    public final RecyclerView recyclerView;

    public FormsV2ListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, then the toolbar and the list through viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private FormsV2ListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        // Storing the binding under R.id.dataBinding lets it be fetched back from the root view.
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable belongs to this layout, so every id is refused and the rebind hooks below
        // have nothing to do.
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

    /**
     * Maps each view id to its slot in the array that mapBindings fills; the constructor reads the
     * same slots, so the two must agree.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.recyclerView, 2);
    }
}
