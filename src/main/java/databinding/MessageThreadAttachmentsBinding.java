/*
 * Binds a layout with a toolbar over an attachments list, exposing the root and both views. No
 * variables are bound.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.newhope.R;

/**
 * Binding of a list of attachments under a toolbar. It binds no variables.
 */
public class MessageThreadAttachmentsBinding extends ViewDataBinding {
    /**
     * Slot 0 of the mapped views, which holds the layout's root.
     */
    public final View root;
    public final Toolbar toolbar;
    public final RecyclerView attachmentsList;

    public MessageThreadAttachmentsBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the toolbar and the list, the last two found through viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private MessageThreadAttachmentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.root = (View) bindings[0];
        toolbar = (Toolbar) bindings[1];
        attachmentsList = (RecyclerView) bindings[2];
        // Clears the root's layout tag, then stores this binding on the view passed in under
        // R.id.dataBinding, so the binding can be fetched back from that view.
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since the layout declares none.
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
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.attachments_list, 2);
    }
}
