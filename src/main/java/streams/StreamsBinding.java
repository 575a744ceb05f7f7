/*
 * Ties the streams fragment's root to its two child views and keeps a one-bit dirty state that the
 * data binding base class polls. The public constructor finds the views through the viewIds table,
 * and the private one casts each slot and tags the root. With no variable or observable field, a
 * rebind only clears that flag.
 */
package streams;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.newhope.R;

/**
 * Binding for the streams_fragment layout: the post count and the class's posts. It has no variables.
 */
public class StreamsBinding extends ViewDataBinding {
    public final TextView postCount;
    public final RecyclerView postsList;

    public StreamsBinding(DataBindingComponent bindingComponent, View root) {
        // The bindings array has 3 slots: index 0 for the root LinearLayout and 1 and 2 for the
        // views listed in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private StreamsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.postCount = (TextView) bindings[1];
        this.postsList = (RecyclerView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings returns true until
        // executeBindings clears it to 0.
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
        viewIds.put(R.id.post_count, 1);
        viewIds.put(R.id.posts_list, 2);
    }
}
