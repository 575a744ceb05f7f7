/*
 * Holds the views of the combined_feed_fragment layout, found once through mapBindings, and keeps
 * only the data-binding bookkeeping. The dirty flag starts at -1 and the constructor's
 * invalidateAll sets it to 1. hasPendingBindings is therefore true until the first executeBindings
 * clears it, and executeBindings touches no view.
 */
package home;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.newhope.R;

/**
 * Binding for the combined_feed_fragment layout: the chosen filter, the button that opens the filters, and the feed's container with its list. It has no variables.
 */
public class CombinedFeedBinding extends ViewDataBinding {
    public final TextView selectedFilterText;
    public final Button filterButton;
    public final FrameLayout feedContainer;
    public final RecyclerView feedList;

    public CombinedFeedBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at index 0 and the four ids of viewIds at 1 to 4. The root must be
        // a LinearLayout, or the constructor's cast fails.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private CombinedFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.selectedFilterText = (TextView) bindings[1];
        this.filterButton = (Button) bindings[2];
        this.feedContainer = (FrameLayout) bindings[3];
        this.feedList = (RecyclerView) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root with this binding, so the data-binding library can find the binding again
        // from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * This initializer runs after super() returns and before the rest of the constructor body. The
     * body then overwrites it through invalidateAll.
     */
    private long dirtyFlags = -1L;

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

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.selected_filter_text, 1);
        viewIds.put(R.id.filter_button, 2);
        viewIds.put(R.id.feed_container, 3);
        viewIds.put(R.id.feed_list, 4);
    }
}
