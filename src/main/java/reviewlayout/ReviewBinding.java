/*
 * Holds typed references to the review layout's views, located once by mapBindings through the
 * viewIds table. The layout has no variables, so setVariable declines every id and executeBindings
 * has nothing to run.
 */
package reviewlayout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.R;

/**
 * Binding of the review screen: its toolbar and title, the files chosen so far, and the attach
 * (images), document, close and submit buttons. It binds no variables.
 */
public class ReviewBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView selectedText;
    public final Button attachButton;
    public final Button documentButton;
    public final View closeButton;
    public final Button submitButton;

    public ReviewBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the number of slots: slot 0 plus the seven views that viewIds maps to slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private ReviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        toolbar = (Toolbar) bindings[1];
        titleText = (TextView) bindings[2];
        selectedText = (TextView) bindings[3];
        attachButton = (Button) bindings[4];
        documentButton = (Button) bindings[5];
        // The close button is read as a plain View, so its layout element need not be a Button.
        closeButton = (View) bindings[6];
        submitButton = (Button) bindings[7];
        ((View) bindings[0]).setTag(null);
        // Stores the binding under R.id.dataBinding, so it can be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the framework that this binding has no variable with that id.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        // Each number must match the index cast in the constructor; for example, close_button maps
        // to slot 6, which becomes closeButton.
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.title_text, 2);
        viewIds.put(R.id.selected_text, 3);
        viewIds.put(R.id.attach_button, 4);
        viewIds.put(R.id.document_button, 5);
        viewIds.put(R.id.close_button, 6);
        viewIds.put(R.id.submit_button, 7);
    }
}
