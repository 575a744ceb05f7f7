/*
 * Binds the sections_menu_fragment layout, exposing the back button, the sections list and the
 * title, and shows the organization's name from the menu state as the title. The layout takes two
 * variables, viewModel and menuState, each with its own dirty bit. executeBindings rewrites the
 * title only when the menu state changed or everything was invalidated, since the title does not
 * depend on the view model.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;

import models.Organization;
import sections.SectionsMenuState;
import sections.SectionsMenuViewModel;

/**
 * Binding of sections_menu_fragment: the back button, the organization's name and the sections list.
 */
public class SectionsMenuFragmentBinding extends ViewDataBinding {
    public final Button backButton;
    public final RecyclerView sectionsList;
    public final TextView sectionsTitle;
    private SectionsMenuViewModel viewModel;
    private SectionsMenuState menuState;

    public SectionsMenuFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root, then the back button, the list and the title through viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private SectionsMenuFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.backButton = (Button) bindings[1];
        this.sectionsList = (RecyclerView) bindings[2];
        this.sectionsTitle = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The first rebind runs with full invalidation, so the title is written even before a menu
        // state is set, and it stays empty until one is.
        invalidateAll();
    }

    public static SectionsMenuFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.sections_menu_fragment, root, attachToRoot);
    }

    public SectionsMenuViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SectionsMenuViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public SectionsMenuState getMenuState() {
        return menuState;
    }

    public void setMenuState(SectionsMenuState menuState) {
        this.menuState = menuState;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.menuState);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Both known variable ids return true after their setter runs; any other id falls through
        // to false.
        if (BR.viewModel == variableId) {
            setViewModel((SectionsMenuViewModel) variable);
        } else if (BR.menuState == variableId) {
            setMenuState((SectionsMenuState) variable);
        } else {
            return false;
        }
        return true;
    }

    // Applies the pending bindings: the title is the organization's name.
    @Override
    protected void executeBindings() {
        long oldDirtyFlags;
        synchronized (this) {
            oldDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // The mask 0x6 covers a new menu state (0x2) and full invalidation (0x4) but not 0x1.
        // After only setViewModel the flags are 0x1, so the pass clears them and leaves the title
        // as it was.
        if ((oldDirtyFlags & 0x6L) != 0) {
            // A null menu state or a null organization leaves the title empty instead of throwing.
            Organization organization = menuState == null ? null : menuState.getOrganization();
            sectionsTitle.setText(organization == null ? null : organization.getName());
        }
    }

    // Bits: 0x1 view model set, 0x2 menu state set, 0x4 full invalidation.
    public long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Drops any pending bits, but 0x4 alone still passes the 0x6 mask in executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Slot 0 is kept for the root, so the ids here start at slot 1.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.back_button, 1);
        viewIds.put(R.id.sections_list, 2);
        viewIds.put(R.id.sections_title, 3);
    }
}
