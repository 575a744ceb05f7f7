/*
 * Binds the class_section_menu_fragment layout and exposes its classes list. No variables are
 * bound, so every rebind hook is empty.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.newhope.R;

/**
 * Binding of class_section_menu_fragment: the list of the user's classes.
 */
public class ClassSectionMenuFragmentBinding extends ViewDataBinding {
    public final RecyclerView classesList;

    public ClassSectionMenuFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root in slot 0 and, through viewIds, the classes list in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    private ClassSectionMenuFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.classesList = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        // After the root's layout tag is cleared, storing this binding under R.id.dataBinding lets
        // the data binding library find it again from the root view.
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable belongs to this layout, so every id is refused.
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
        // Slot 1 must match the cast in the constructor, because slot 0 is kept for the root.
        viewIds.put(R.id.classes_list, 1);
    }
}
