/*
 * Binds a layout that exposes nothing beyond its root: no view is looked up, no variable is
 * accepted and bind does nothing.
 */
package formsv2binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;

/**
 * The empty row after the last question.
 */
public class FormEmptyItemBinding extends FormsV2Binding {

    public FormEmptyItemBinding(DataBindingComponent bindingComponent, View root) {
        // A count of 1 makes mapBindings return only the root at index 0, and the empty viewIds
        // table maps no ids, so the private constructor has nothing to keep.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, viewIds));
    }

    private FormEmptyItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        invalidateAll();
    }

    public static FormEmptyItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.form_empty_item, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so a question passed through the generic variable path is
        // ignored here.
        return false;
    }

    @Override
    protected void bind() {
    }

    // The views found by id, by their index in the bindings (0 is the root).
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
    }
}
