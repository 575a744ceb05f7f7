package login;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.R;

/**
 * Binding for the login fragment layout: the terms of use and sign-in form, and the web view
 * that shows the sign-in page. It has no variables.
 */
public class LoginBinding extends ViewDataBinding {
    /** The layout's root (read as a field by the shared observers). */
    public final View root;
    public final LinearLayout loginForm;
    public final CheckBox termsCheckBox;
    public final Button termsButton;
    public final Button signInButton;
    public final WebView webView;

    // Binds the views of the inflated layout.
    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 = no observable fields in this layout binding.
        super(bindingComponent, root, 0);
        this.root = root;
        this.loginForm = (LinearLayout) bindings[1];
        this.termsCheckBox = (CheckBox) bindings[2];
        this.termsButton = (Button) bindings[3];
        this.signInButton = (Button) bindings[4];
        this.webView = (WebView) bindings[5];
        ((FrameLayout) bindings[0]).setTag(null); // No extra tag needed on the root.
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
        viewIds.put(R.id.login_form, 1);
        viewIds.put(R.id.terms_check_box, 2);
        viewIds.put(R.id.terms_button, 3);
        viewIds.put(R.id.sign_in_button, 4);
        viewIds.put(R.id.web_view, 5);
    }
}
