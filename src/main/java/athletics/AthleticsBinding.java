package athletics;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.newhope.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import media.MediaBinding;

/**
 * Binding of the athletics screen: the app bar with its toolbar, the games list and its empty view.
 */
public class AthleticsBinding extends MediaBinding {
    public final AppBarLayout appBar;
    public final MaterialToolbar toolbar;
    public final RecyclerView list;
    public final TextView emptyView;

    // Binds the views of the inflated layout.
    public AthleticsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private AthleticsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.appBar = (AppBarLayout) bindings[1];
        this.toolbar = (MaterialToolbar) bindings[2];
        this.list = (RecyclerView) bindings[3];
        this.emptyView = (TextView) bindings[4];
        ((CoordinatorLayout) bindings[0]).setTag(null); // No extra tag needed on the root.
        attach(root);
    }

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.list, 3);
        viewIds.put(R.id.empty_view, 4);
    }
}
