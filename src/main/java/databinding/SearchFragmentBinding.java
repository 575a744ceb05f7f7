/*
 * Binds the search_fragment layout, exposing its title bar, search view, clear button, option
 * chips and done button. No variables are bound. The views are found once, at construction,
 * through viewIds, so the rebind hooks do nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding of search_fragment: the title bar, the search view and its cancel button, the options
 * and the done button.
 */
public class SearchFragmentBinding extends ViewDataBinding {
    public final TextView searchBar;
    public final SearchView searchView;
    public final Button clearButton;
    public final ChipGroup options;
    public final Button doneButton;

    public SearchFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root in slot 0 and the five views from viewIds in slots 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private SearchFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.searchBar = (TextView) bindings[1];
        this.searchView = (SearchView) bindings[2];
        this.clearButton = (Button) bindings[3];
        this.options = (ChipGroup) bindings[4];
        this.doneButton = (Button) bindings[5];
        ((View) bindings[0]).setTag(null);
        // The root's layout tag is cleared first; storing this binding under R.id.dataBinding lets
        // it be fetched back from the root view.
        root.setTag(R.id.dataBinding, this);
    }

    public static SearchFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns its binding; when attachToRoot is false the caller adds
        // the view itself.
        return DataBindingUtil.inflate(inflater, R.layout.search_fragment, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
     * The slot numbers here must match the casts in the constructor, or a view would be cast to
     * the wrong type.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.search_bar, 1);
        viewIds.put(R.id.search_view, 2);
        viewIds.put(R.id.clear_button, 3);
        viewIds.put(R.id.options, 4);
        viewIds.put(R.id.done_button, 5);
    }
}
