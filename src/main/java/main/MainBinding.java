package main;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.R;

/**
 * Binding for the main activity layout: the splash, the content with its title, the navigation
 * host and the bottom bar. It has no variables.
 */
public class MainBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final TextView appNameText;
    public final LinearLayout navigationBar;
    public final Button homeTab;
    public final Button sectionsTab;
    public final Button classesTab;
    public final Button settingsTab;
    public final FrameLayout sectionsContainer;
    public final View splashBackground;
    public final TextView splashScreen;

    // Binds the views of the inflated layout.
    public MainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIds));
    }

    private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 = no observable fields in this layout binding.
        super(bindingComponent, root, 0);
        this.contentLayout = (LinearLayout) bindings[1];
        this.appNameText = (TextView) bindings[2];
        this.navigationBar = (LinearLayout) bindings[3];
        this.homeTab = (Button) bindings[4];
        this.sectionsTab = (Button) bindings[5];
        this.classesTab = (Button) bindings[10];
        this.settingsTab = (Button) bindings[6];
        this.sectionsContainer = (FrameLayout) bindings[7];
        this.splashBackground = (View) bindings[8];
        this.splashScreen = (TextView) bindings[9];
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
        viewIds.put(R.id.content_layout, 1);
        viewIds.put(R.id.app_name_text, 2);
        viewIds.put(R.id.navigation_bar, 3);
        viewIds.put(R.id.home_tab, 4);
        viewIds.put(R.id.sections_tab, 5);
        viewIds.put(R.id.settings_tab, 6);
        viewIds.put(R.id.sections_container, 7);
        viewIds.put(R.id.splash_background, 8);
        viewIds.put(R.id.splash_screen, 9);
        viewIds.put(R.id.classes_tab, 10);
    }
}
