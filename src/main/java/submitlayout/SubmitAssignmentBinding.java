/*
 * Holds the submit-assignment screen's views, found through the viewIds table. Unlike a binding
 * with a dirty flag, it keeps no state: executeBindings does nothing and hasPendingBindings always
 * returns false, so invalidateAll only requests a rebind that has nothing to apply. The root view
 * is kept in its own public field as well as in the base class.
 */
package submitlayout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelor.app.submit_assignment.MessageBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.R;

/**
 * Binding of the submit-assignment screen: the assignment, the submission text box (MessageBox), its
 * files and the attach, turn-in and view buttons. It binds no variables.
 */
public class SubmitAssignmentBinding extends ViewDataBinding {
    /** The layout's root (read as a field by the shared observers). */
    public final View root;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView dueText;
    public final MessageBox messageBox;
    public final TextView attachmentsText;
    public final Button attachButton;
    public final Button turnInButton;
    public final Button viewButton;

    public SubmitAssignmentBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 9 slots: index 0 for the layout root and 1 to 8 for the eight views mapped
        // in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    private SubmitAssignmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.root = root;
        titleText = (TextView) bindings[1];
        descriptionText = (TextView) bindings[2];
        dueText = (TextView) bindings[3];
        messageBox = (MessageBox) bindings[4];
        attachmentsText = (TextView) bindings[5];
        attachButton = (Button) bindings[6];
        turnInButton = (Button) bindings[7];
        viewButton = (Button) bindings[8];
        ((View) bindings[0]).setTag(null);
        // Tagging the root with this binding lets a later binding lookup on the same view return
        // this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        // Each index here must match the cast at the same slot in the constructor. Moving an index
        // without moving its cast gives a ClassCastException or hands a field the wrong view.
        viewIds.put(R.id.title_text, 1);
        viewIds.put(R.id.description_text, 2);
        viewIds.put(R.id.due_text, 3);
        viewIds.put(R.id.message_box, 4);
        viewIds.put(R.id.attachments_text, 5);
        viewIds.put(R.id.attach_button, 6);
        viewIds.put(R.id.turn_in_button, 7);
        viewIds.put(R.id.view_button, 8);
    }
}
