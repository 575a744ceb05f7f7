package eventsbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.newhope.R;
import media.MediaBinding;

/**
 * Binding of a row of the events list (also the rows of news and athletics games).
 */
public class EventsListItemBinding extends MediaBinding {
    public final TextView title;
    public final TextView subtitle;
    public final TextView date;
    public final Button actionButton;

    // Binds the views of the inflated layout.
    public EventsListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private EventsListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.title = (TextView) bindings[1];
        this.subtitle = (TextView) bindings[2];
        this.date = (TextView) bindings[3];
        this.actionButton = (Button) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null); // No extra tag needed on the root.
        attach(root);
    }

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.subtitle, 2);
        viewIds.put(R.id.date, 3);
        viewIds.put(R.id.action_button, 4);
    }
}
