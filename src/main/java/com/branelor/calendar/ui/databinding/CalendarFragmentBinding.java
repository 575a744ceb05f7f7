/*
 * Data binding class for calendar_fragment, a layout whose only view with an id is the
 * CalendarView. The public constructor maps the inflated tree into slots, and the private one
 * takes the root and the CalendarView from them. No binding variables are declared, so the
 * dirty-flag steps only record that a rebind is pending and then clear it.
 */
package com.branelor.calendar.ui.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.calendar.ui.CalendarView;
import com.branelor.newhope.R;

/**
 * Binding of calendar_fragment: the calendar section's screen, one CalendarView.
 */
public class CalendarFragmentBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // R.id.calendar_view is stored in slot 1 of the bindings array, and slot 0 holds the root.
        sViewsWithIds.put(R.id.calendar_view, 1);
    }

    @NonNull
    public final CalendarView calendarView;

    public CalendarFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are used: the root and the CalendarView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CalendarFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.calendarView = (CalendarView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CalendarFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CalendarFragmentBinding>inflateInternal(inflater, R.layout.calendar_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, and setting it marks a rebind as pending until
            // executeBindings runs.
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
        // There are no variables to set, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a rebind does, so hasPendingBindings turns false afterward.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
