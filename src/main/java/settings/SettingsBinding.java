package settings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.R;

/**
 * Binding for the settings fragment layout: the toolbar, the title, the school count, the
 * privacy policy and logout buttons. It has no variables.
 */
public class SettingsBinding extends ViewDataBinding {
    public final MaterialToolbar toolbar;
    public final TextView titleText;
    public final TextView schoolCount;
    public final Button privacyPolicyButton;
    public final Button logoutButton;

    // Binds the views of the inflated layout.
    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 = no observable fields in this layout binding.
        super(bindingComponent, root, 0);
        this.toolbar = (MaterialToolbar) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.schoolCount = (TextView) bindings[3];
        this.privacyPolicyButton = (Button) bindings[4];
        this.logoutButton = (Button) bindings[5];
        ((LinearLayout) bindings[0]).setTag(null); // No extra tag needed on the root.
        // Attaches this binding to the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    // Bits of the bindings that still have to be applied.
    public long dirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    // Nothing is bound in this layout, so only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.title_text, 2);
        viewIds.put(R.id.school_count, 3);
        viewIds.put(R.id.privacy_policy_button, 4);
        viewIds.put(R.id.logout_button, 5);
    }
}
