/*
 * Binds the filters_dialog layout, exposing the chip group and the reset button and wiring the
 * button's click to the view model's reset. setViewModel marks bit 0x1 and requests a rebind.
 * executeBindings sets a new click listener when either that bit or the full-invalidation bit is
 * pending.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;
import com.google.android.material.chip.ChipGroup;

import app.filters.FiltersViewModel;

/**
 * Binding of filters_dialog: the filter chips and the reset button, which resets the view model.
 */
public class FiltersDialogBinding extends ViewDataBinding {
    public final ChipGroup cgFilters;
    public final Button resetButton;
    private FiltersViewModel viewModel;

    public FiltersDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, then the chip group and the reset button through viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private FiltersDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.cgFilters = (ChipGroup) bindings[1];
        this.resetButton = (Button) bindings[2];
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Starts with full invalidation, so the first rebind sets the reset button's listener even
        // before a view model exists.
        invalidateAll();
    }

    public static FiltersDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.filters_dialog, root, attachToRoot);
    }

    public FiltersViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(FiltersViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused with false.
        if (BR.viewModel == variableId) {
            setViewModel((FiltersViewModel) variable);
            return true;
        }
        return false;
    }

    // Applies the pending bindings: android:onClick="@{() -> viewModel.reset()}" on the reset button.
    @Override
    protected void executeBindings() {
        long oldDirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setter running at the same time
            // leaves its bit for the next pass.
            oldDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        if ((oldDirtyFlags & 0x3L) != 0) {
            FiltersViewModel model = viewModel;
            // The listener captures the model at bind time. After setViewModel, clicks reach the
            // old model until the rebind runs, and with no model the listener is removed.
            resetButton.setOnClickListener(model == null ? null : view -> model.reset());
        }
    }

    // Bits: 0x1 view model set, 0x2 full invalidation.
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
            // Assigning rather than or-ing drops a pending 0x1, but 0x2 alone passes the 0x3 mask,
            // so the listener is still rebound.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.cg_filters, 1);
        viewIds.put(R.id.reset_button, 2);
    }
}
