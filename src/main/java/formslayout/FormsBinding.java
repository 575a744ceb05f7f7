package formslayout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.newhope.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import media.MediaBinding;

/**
 * Binding of the forms screen: the app bar with the form's title, the message field and the submit button.
 */
public class FormsBinding extends MediaBinding {
    public final AppBarLayout appBarLayout;
    public final TextView titleText;
    public final EditText messageInput;
    public final MaterialButton submitButton;

    // Binds the views of the inflated layout.
    public FormsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private FormsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.messageInput = (EditText) bindings[3];
        this.submitButton = (MaterialButton) bindings[4];
        ((CoordinatorLayout) bindings[0]).setTag(null); // No extra tag needed on the root.
        attach(root);
    }

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar_layout, 1);
        viewIds.put(R.id.title_text, 2);
        viewIds.put(R.id.message_input, 3);
        viewIds.put(R.id.submit_button, 4);
    }
}
