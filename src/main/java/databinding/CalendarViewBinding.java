/*
 * Binds the calendar_view layout: the month title follows the view model's monthTitle LiveData,
 * and the pager is only exposed. Setting the view model marks it dirty and asks for a rebind.
 * executeBindings then registers the current monthTitle LiveData as observed field 0 and writes
 * its value. Each later change of that LiveData comes back through onFieldChange, which marks the
 * title dirty for the next rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;

import app.calendar.BaseCalendarViewModel;

/**
 * Binding of calendar_view: the month title (viewModel.monthTitle) over the month pager.
 */
public class CalendarViewBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the pager is mapped by id, into slot 2; the root and the title fill slots 0 and 1,
        // and the constructor clears their tags.
        sViewsWithIds.put(R.id.pager, 2);
    }

    @NonNull
    public final TextView monthTitle;
    @NonNull
    public final ViewPager2 pager;

    @Nullable
    protected BaseCalendarViewModel mViewModel;

    public CalendarViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the month title and the pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private CalendarViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field: viewModel.monthTitle
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.monthTitle = (TextView) bindings[1];
        this.monthTitle.setTag(null);
        this.pager = (ViewPager2) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CalendarViewBinding>inflateInternal(inflater, R.layout.calendar_view, root, attachToRoot, component);
    }

    // Bits: 0x1 monthTitle, 0x2 viewModel, 0x4 everything.
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full invalidation replaces every other pending bit; executeBindings rebinds
            // everything whichever bits are set.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((BaseCalendarViewModel) variable);
            return true;
        }
        return false;
    }

    @Nullable
    public BaseCalendarViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable BaseCalendarViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title LiveData, is observed, and only a whole-value change
        // (BR._all) marks it; returning true asks the base class to rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        BaseCalendarViewModel viewModel = mViewModel;
        LiveData<String> title = viewModel != null ? viewModel.getMonthTitle() : null;
        // Registering on each pass moves observation to whatever LiveData the current view model
        // holds; with no view model it unregisters, and the title is set to null.
        updateLiveDataRegistration(0, title);
        this.monthTitle.setText(title != null ? title.getValue() : null);
    }
}
