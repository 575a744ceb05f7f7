package app.webview;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding for the web view fragment layout. The app bar, toolbar and web view are handed to the
 * base class, and there are no expressions to evaluate.
 */
public class WebViewFragmentBinding extends WebViewBindingBase {

    // Binds the views of the inflated layout.
    public WebViewFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 4 slots. Slot 0 is the root, and slots 1 to 3 are found by id through
        // viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private WebViewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 = no observable fields in this layout binding.
        super(bindingComponent, root, 0,
                (AppBarLayout) bindings[1],
                (MaterialToolbar) bindings[2],
                (WebView) bindings[3]);

        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];

        rootLayout.setTag(null); // No extra tag needed on the root.

        // Attaches this binding to the root view.
        root.setTag(R.id.dataBinding, this);

        // This sets the only dirty bit, so hasPendingBindings reports true until the first
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    // Indicates whether the binding still has pending expressions waiting to run.
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    // Marks every binding as dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    // Called when an observed field changes; this layout observes none.
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    // Nothing is bound in this layout, so only the dirty flags are cleared.
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
    // Bits of the bindings that still have to be applied.
    public long dirtyFlags = -1L;
    // Maps view ids to their index in the bindings array.
    public static final android.util.SparseIntArray viewIds = new SparseIntArray();
    static {
        // These indices must match the casts in the private constructor: 1 app bar, 2 toolbar, 3
        // web view.
        viewIds.put(R.id.appBarLayout, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.wv_web_view_fragment, 3);
    }
}
