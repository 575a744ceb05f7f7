package diningbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.newhope.R;
import media.MediaBinding;

/**
 * Binding of a row of the dining menu.
 */
public class DiningListItemBinding extends MediaBinding {
    public final TextView title;
    public final TextView subtitle;

    // Binds the views of the inflated layout.
    public DiningListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private DiningListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.title = (TextView) bindings[1];
        this.subtitle = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null); // No extra tag needed on the root.
        attach(root);
    }

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.subtitle, 2);
    }
}
