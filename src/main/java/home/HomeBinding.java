/*
 * Holds the two views of the home_fragment layout: the SwipeRefreshLayout at its root and the
 * container inside it. No variables are bound, so executeBindings only clears the dirty flag that
 * invalidateAll set in the constructor. hasPendingBindings reports true only until that first
 * pass.
 */
package home;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.branelor.newhope.R;

/**
 * Binding for the home_fragment layout: the pull-to-refresh around the combined feed's container. It has no variables.
 */
public class HomeBinding extends ViewDataBinding {
    public final SwipeRefreshLayout swipeRefresh;
    public final FrameLayout combinedFeedContainer;

    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 is the root, found without an id, and index 1 is
        // combined_feed_container, the only id in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // swipeRefresh is the root itself, which is why it has no entry in viewIds. A root of
        // another type fails this cast.
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        this.combinedFeedContainer = (FrameLayout) bindings[1];
        ((SwipeRefreshLayout) bindings[0]).setTag(null);
        // Lets the data-binding library find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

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
        viewIds.put(R.id.combined_feed_container, 1);
    }
}
