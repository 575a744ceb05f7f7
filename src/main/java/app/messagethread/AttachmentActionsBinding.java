package app.messagethread;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.R;

public class AttachmentActionsBinding extends AttachmentActionsBaseBinding {
    // Binds the views of the inflated layout.
    public AttachmentActionsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 5 slots: the root plus four text views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private AttachmentActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 = no observable fields in this layout binding.
        super(bindingComponent, root, 0
                ,(TextView) bindings[3]
                ,(TextView) bindings[2]
                ,(TextView) bindings[4]
                ,(TextView) bindings[1]
        );
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null); // No extra tag needed on the root.
        // Attaches this binding to the root view.
        root.setTag(R.id.dataBinding, this);
        // This marks the binding pending, although executeBindings only clears the flag.
        invalidateAll();
    }
    // Nothing is bound in this layout, so only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    // Bits of the bindings that still have to be applied.
    public long dirtyFlags = -1L;

    // Indicates whether the binding still has pending expressions waiting to run.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Marks every binding as dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit. hasPendingBindings stays true until the next executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Called when an observed field changes; this layout observes none.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // This layout has no variables.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
    // Maps view ids to their index in the bindings array.
    public static final android.util.SparseIntArray viewIds = new SparseIntArray();
    static {
        // These indices must match the constructor casts: 1 title, 2 preview, 3 download, 4
        // report.
        viewIds.put(R.id.tv_title, 1);
        viewIds.put(R.id.btn_preview_attachment, 2);
        viewIds.put(R.id.btn_download_attachment, 3);
        viewIds.put(R.id.btn_report_attachment, 4);
    }
}
