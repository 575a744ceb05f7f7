/*
 * Binds one row of the sections menu to a CalendarFilter and a SectionsMenuViewModel. Each setter
 * stores its value, sets a dirty bit and requests a rebind, and executeBindings later copies the
 * section's name into sectionName. A tap anywhere on the root reads both fields at tap time and
 * passes the item to onSectionSelected. The dirty flags are read and written only inside
 * synchronized blocks on the binding itself.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;

import calendar.CalendarFilter;
import sections.SectionsMenuViewModel;

/**
 * Binding of sections_menu_item: one section's icon and name; a tap selects the section.
 */
public class SectionsMenuItemBinding extends ViewDataBinding {
    public final ImageView sectionIcon;
    public final TextView sectionName;
    private CalendarFilter item;
    private SectionsMenuViewModel viewModel;

    public SectionsMenuItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, and section_icon at 1 and section_name at 2 as viewIds
        // places them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private SectionsMenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sectionIcon = (ImageView) bindings[1];
        this.sectionName = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // This tag lets the data binding library find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        // android:onClick="@{() -> viewModel.onSectionSelected(item)}"
        root.setOnClickListener(view -> {
            // A tap does nothing until both item and view model are set.
            if (this.viewModel != null && this.item != null) {
                this.viewModel.onSectionSelected(this.item);
            }
        });
        // This sets flag 0x4, so the first pass writes the name even before setItem is called;
        // with item still null, the text is set to null.
        invalidateAll();
    }

    public CalendarFilter getItem() {
        return item;
    }

    public void setItem(CalendarFilter item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public SectionsMenuViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SectionsMenuViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false, which tells the caller that the variable is not part of this
        // layout.
        if (BR.item == variableId) {
            setItem((CalendarFilter) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((SectionsMenuViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    // Applies the pending bindings: the row shows the section's name.
    @Override
    protected void executeBindings() {
        long oldDirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setter that runs during this
            // pass keeps its bit for the next one.
            oldDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // The mask 0x5 is item (0x1) plus full invalidation (0x4). A view model change alone is
        // skipped: 0x2 & 0x5 = 0. Flags of 0x3 give 0x1, so the name is written.
        if ((oldDirtyFlags & 0x5L) != 0) {
            sectionName.setText(item == null ? null : item.name);
        }
    }

    // Bits: 0x1 item set, 0x2 view model set, 0x4 full invalidation.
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
            // This replaces the flags rather than adding to them; 0x4 alone already covers
            // everything executeBindings checks.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes nothing, so no field change ever triggers a rebind.
        return false;
    }

    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.section_icon, 1);
        viewIds.put(R.id.section_name, 2);
    }
}
