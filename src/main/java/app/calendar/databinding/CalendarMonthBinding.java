/*
 * Holds the inflated calendar_month layout and exposes its days RecyclerView. The layout has no
 * binding variables, so the binding only tracks whether a rebind is pending. Both inflate methods
 * go through ViewDataBinding.inflateInternal. The public constructor maps the views into a
 * two-slot array and keeps slot 1 as days. It then marks the binding dirty, so the next
 * executeBindings clears the flag.
 */
package app.calendar.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.newhope.R;

/**
 * Binding of calendar_month: one page of the month pager, a seven-column grid of its days.
 */
public class CalendarMonthBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Puts the days view in slot 1 of the array that mapBindings fills. Slot 0 is the view
        // whose tag the constructor clears, which is why the array size passed is 2.
        sViewsWithIds.put(R.id.days, 1);
    }

    @NonNull
    public final RecyclerView days;

    public CalendarMonthBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CalendarMonthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.days = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CalendarMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CalendarMonthBinding>inflateInternal(inflater, R.layout.calendar_month, root, attachToRoot, component);
    }

    /**
     * Every bit starts set, but the constructor's invalidateAll runs after this initializer and
     * replaces the value with 1. Any non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every variable id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so this only clears the pending flag, and
            // hasPendingBindings turns false after each pass.
            mDirtyFlags = 0;
        }
    }
}
