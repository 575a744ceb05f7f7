/*
 * A data binding for one calendar day cell. Each setter stores its variable, sets its dirty bit
 * and requests a rebind. executeBindings takes and clears the bits under the lock, subscribes to
 * the view model's three LiveData, and redraws the number, foreground and event mark. The
 * foreground uses the selected-date drawable first, then the today drawable, else none. The mark
 * is the primary circle when the day's date is in the event dates, else the transparent one. A
 * click selects the day's date through the view model.
 */
package app.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;

import java.util.List;

import app.calendar.BaseCalendarViewModel;
import app.calendar.CalendarDay;

/**
 * Binding of calendar_day: one day cell. Its foreground marks the selected date (first) or today,
 * and the small circle under the number marks a date with events.
 */
public class CalendarDayBinding extends ViewDataBinding {
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView dayText;
    @NonNull
    public final ImageView eventMark;

    @Nullable
    protected CalendarDay mDay;
    @Nullable
    protected BaseCalendarViewModel mViewModel;
    protected int mTodayForeground;
    protected int mSelectedForeground;
    protected int mPrimaryCircle;
    protected int mTransparentCircle;

    /**
     * Reads mDay and mViewModel at click time, so later setters take effect without a new
     * listener. A null in either makes the tap do nothing.
     */
    private final View.OnClickListener mCallback1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CalendarDay day = mDay;
            BaseCalendarViewModel viewModel = mViewModel;
            if (viewModel != null && day != null) {
                viewModel.selectDate(day.getYearMonthDay());
            }
        }
    };

    public CalendarDayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three bound views of the layout (root, day text and event mark)
        // in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private CalendarDayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: viewModel.selectedDate, viewModel.todayDate, viewModel.calendarEventDates
        super(bindingComponent, root, 3);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dayText = (TextView) bindings[1];
        this.dayText.setTag(null);
        this.eventMark = (ImageView) bindings[2];
        this.eventMark.setTag(null);
        // Tags the root so DataBindingUtil.getBinding can find this binding from its view.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CalendarDayBinding>inflateInternal(inflater, R.layout.calendar_day, root, attachToRoot, component);
    }

    // Bits: 0x1 selectedDate, 0x2 todayDate, 0x4 calendarEventDates, 0x8 day, 0x10 viewModel,
    // 0x20..0x100 the four drawable ids, 0x200 everything.
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x200 is set here, but executeBindings redraws every view on any pass; this bit
            // additionally attaches the click listener.
            mDirtyFlags = 0x200L;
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
        if (BR.day == variableId) {
            setDay((CalendarDay) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((BaseCalendarViewModel) variable);
        } else if (BR.todayForeground == variableId) {
            // The cast unboxes the value, so a null Integer for a drawable variable throws
            // NullPointerException.
            setTodayForeground((Integer) variable);
        } else if (BR.selectedForeground == variableId) {
            setSelectedForeground((Integer) variable);
        } else if (BR.primaryCircle == variableId) {
            setPrimaryCircle((Integer) variable);
        } else if (BR.transparentCircle == variableId) {
            setTransparentCircle((Integer) variable);
        } else {
            // Returns false for a variable id this layout does not declare.
            return false;
        }
        return true;
    }

    @Nullable
    public CalendarDay getDay() {
        return mDay;
    }

    public void setDay(@Nullable CalendarDay day) {
        this.mDay = day;
        markDirty(0x8L, BR.day);
    }

    @Nullable
    public BaseCalendarViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable BaseCalendarViewModel viewModel) {
        this.mViewModel = viewModel;
        markDirty(0x10L, BR.viewModel);
    }

    public int getTodayForeground() {
        return mTodayForeground;
    }

    public void setTodayForeground(int todayForeground) {
        this.mTodayForeground = todayForeground;
        markDirty(0x20L, BR.todayForeground);
    }

    public int getSelectedForeground() {
        return mSelectedForeground;
    }

    public void setSelectedForeground(int selectedForeground) {
        this.mSelectedForeground = selectedForeground;
        markDirty(0x40L, BR.selectedForeground);
    }

    public int getPrimaryCircle() {
        return mPrimaryCircle;
    }

    public void setPrimaryCircle(int primaryCircle) {
        this.mPrimaryCircle = primaryCircle;
        markDirty(0x80L, BR.primaryCircle);
    }

    public int getTransparentCircle() {
        return mTransparentCircle;
    }

    public void setTransparentCircle(int transparentCircle) {
        this.mTransparentCircle = transparentCircle;
        markDirty(0x100L, BR.transparentCircle);
    }

    /**
     * Every setter goes through here. It sets the bit under the same lock executeBindings reads
     * with, tells property observers, then schedules a rebind.
     */
    private void markDirty(long flag, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reacts only to a whole-value change (BR._all) of one of the three registered LiveData,
        // local ids 0 to 2, and marks its bit; for example, local id 2 sets 0x4. Returning true
        // makes the base class schedule a rebind.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Bits are read and cleared in one locked step, so a setter arriving during the redraw
            // sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarDay day = mDay;
        BaseCalendarViewModel viewModel = mViewModel;
        LiveData<String> selectedDate = viewModel != null ? viewModel.getSelectedDate() : null;
        LiveData<String> todayDate = viewModel != null ? viewModel.getTodayDate() : null;
        LiveData<? extends List<String>> eventDates = viewModel != null ? viewModel.getCalendarEventDates() : null;
        // Registration happens on each pass, so the LiveData of a new view model replace the old
        // ones as observed sources; passing null removes the registration.
        updateLiveDataRegistration(0, selectedDate);
        updateLiveDataRegistration(1, todayDate);
        updateLiveDataRegistration(2, eventDates);

        // A null day gives an empty date, and an empty date gets no foreground and the transparent
        // mark.
        String date = day != null ? day.getYearMonthDay() : "";
        String text = day != null ? day.getText() : "";
        boolean isDate = !date.isEmpty();
        int foreground = 0;
        // Selected wins over today: when both equal the cell's date, the selected drawable is
        // used.
        if (isDate && selectedDate != null && date.equals(selectedDate.getValue())) {
            foreground = mSelectedForeground;
        } else if (isDate && todayDate != null && date.equals(todayDate.getValue())) {
            foreground = mTodayForeground;
        }
        List<String> dates = eventDates != null ? eventDates.getValue() : null;
        // A null event list or a blank cell also falls to the transparent circle.
        int mark = isDate && dates != null && dates.contains(date) ? mPrimaryCircle : mTransparentCircle;

        this.dayText.setText(text);
        // A drawable id of 0 means no foreground. setForeground on a TextView needs API level 23.
        this.dayText.setForeground(foreground != 0 ? ContextCompat.getDrawable(getRoot().getContext(), foreground) : null);
        this.eventMark.setImageResource(mark);
        if ((dirtyFlags & 0x200L) != 0) {
            // The listener is set only on the full pass that follows invalidateAll, since
            // mCallback1 reads its values when clicked.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
}
