/*
 * Gives the live feed screen typed access to its six inflated views and keeps a single dirty flag,
 * because the layout has no variables or observed fields to bind. The views are resolved once at
 * construction through the viewIds table, the binding is stored on the root view, and it
 * immediately marks itself dirty so a rebind is requested.
 */
package livefeed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.branelor.newhope.R;

/**
 * Binding for the live_feed_fragment layout: the section's title and items, the selected item, the retry button and the paged feed. It has no variables.
 */
public class LiveFeedBinding extends ViewDataBinding {
    public final TextView titleText;
    public final RecyclerView itemsList;
    public final TextView selectedItem;
    public final Button retryButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView feedList;

    public LiveFeedBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: index 0 is the root LinearLayout and indexes 1 to 6 come from viewIds, so
        // the count must grow with any new id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private LiveFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleText = (TextView) bindings[1];
        this.itemsList = (RecyclerView) bindings[2];
        this.selectedItem = (TextView) bindings[3];
        this.retryButton = (Button) bindings[4];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[5];
        this.feedList = (RecyclerView) bindings[6];
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so the data binding library can find it from that
        // view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // After this, hasPendingBindings reports false until invalidateAll runs again.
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
        // Schedules a later executeBindings pass, which only clears the flag.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title_text, 1);
        viewIds.put(R.id.items_list, 2);
        viewIds.put(R.id.selected_item, 3);
        viewIds.put(R.id.retry_button, 4);
        viewIds.put(R.id.swipe_refresh, 5);
        viewIds.put(R.id.feed_list, 6);
    }
}
