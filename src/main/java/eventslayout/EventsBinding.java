package eventslayout;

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
 * Binding of the events screen: the app bar with its toolbar and the calendars' filter row, the events list and its empty view.
 */
public class EventsBinding extends MediaBinding {
    public final AppBarLayout appBar;
    public final MaterialToolbar toolbar;
    public final RecyclerView filtersList;
    public final RecyclerView eventsList;
    public final TextView emptyView;

    // Binds the views of the inflated layout.
    public EventsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private EventsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.appBar = (AppBarLayout) bindings[1];
        this.toolbar = (MaterialToolbar) bindings[2];
        this.filtersList = (RecyclerView) bindings[3];
        this.eventsList = (RecyclerView) bindings[4];
        this.emptyView = (TextView) bindings[5];
        ((CoordinatorLayout) bindings[0]).setTag(null); // No extra tag needed on the root.
        attach(root);
    }

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.filters_list, 3);
        viewIds.put(R.id.events_list, 4);
        viewIds.put(R.id.empty_view, 5);
    }
}
