/*
 * Binds the view-assignment layout: mapBindings collects the root and seven tagged views into an
 * array, and the constructor casts its slots into fields. It observes nothing and has no
 * variables. So setVariable, onFieldChange and hasPendingBindings report nothing, and
 * executeBindings has no work to do.
 */
package assignment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.R;

/**
 * Binding of the view-assignment screen: the submission's text, grade, feedback and files, and the
 * message to the teacher. It binds no variables.
 */
public class ViewAssignmentBinding extends ViewDataBinding {
    /** The layout's root (read as a field by the shared observers). */
    public final View root;
    public final TextView titleText;
    public final TextView submissionContent;
    public final TextView submissionGrade;
    public final TextView submissionFeedback;
    public final RecyclerView attachmentsList;
    public final EditText messageInput;
    public final Button sendButton;

    public ViewAssignmentBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: index 0 is the root, and 1 to 7 come from viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private ViewAssignmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because no observable is watched.
        super(bindingComponent, root, 0);
        this.root = root;
        titleText = (TextView) bindings[1];
        submissionContent = (TextView) bindings[2];
        submissionGrade = (TextView) bindings[3];
        submissionFeedback = (TextView) bindings[4];
        attachmentsList = (RecyclerView) bindings[5];
        messageInput = (EditText) bindings[6];
        sendButton = (Button) bindings[7];
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the data binding library can find the binding from
        // the view.
        root.setTag(R.id.dataBinding, this);
        // Only schedules a rebind. With an empty executeBindings, no view changes.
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

    /**
     * Maps each layout id to its slot in the bindings array. The slots must match the casts in the
     * constructor.
     */
    public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.title_text, 1);
        viewIds.put(R.id.submission_content, 2);
        viewIds.put(R.id.submission_grade, 3);
        viewIds.put(R.id.submission_feedback, 4);
        viewIds.put(R.id.attachments_list, 5);
        viewIds.put(R.id.message_input, 6);
        viewIds.put(R.id.send_button, 7);
    }
}
