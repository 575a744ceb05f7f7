/*
 * Data binding mapper for this module's two calendar layouts, calendar_day and calendar_month.
 * Layout resource ids are first turned into small local codes through layoutIdCodes, and the root
 * view's tag then picks the binding class. getLayoutId reverses this from tag to resource id, and
 * convertBrIdToString turns binding variable ids into names. It delegates to the library's base
 * adapters mapper through collectDependencies.
 */
package com.branelor.calendar.provider;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;

import app.calendar.databinding.CalendarDayBinding;
import app.calendar.databinding.CalendarMonthBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids (the calendar's month page and day cell) to their binding
 * classes, and maps view tags back to layout ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_CALENDARDAY = 1;
    private static final int LAYOUT_CALENDARMONTH = 2;
    /**
     * SparseIntArray.get returns 0 for an id that is not here, so the local codes start at 1 to
     * keep 0 meaning "not this module's layout".
     */
    public static final SparseIntArray layoutIdCodes = new SparseIntArray(2);

    static {
        layoutIdCodes.put(R.layout.calendar_day, LAYOUT_CALENDARDAY);
        layoutIdCodes.put(R.layout.calendar_month, LAYOUT_CALENDARMONTH);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The base adapters mapper is listed as this module's only dependency.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.calendar_month gives 2 and goes to the CalendarMonthBinding case,
        // while an id from another module gives 0 and falls through to null.
        int localizedLayoutId = layoutIdCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // Layouts inflated with data binding carry a tag on their root, so a missing tag
                // on a layout owned here is an error rather than a reason to return null.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_CALENDARDAY: {
                    // The tag must be exactly "layout/calendar_day_0". Any other tag throws
                    // instead of building a binding over an unexpected view tree.
                    if("layout/calendar_day_0".equals(tag)) {
                        return new CalendarDayBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calendar_day is invalid. Received: " + tag);
                }
                case  LAYOUT_CALENDARMONTH: {
                    if("layout/calendar_month_0".equals(tag)) {
                        return new CalendarMonthBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calendar_month is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any tag is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. Every path that does not throw returns null,
            // so neither layout is bound from several root views.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Null and unknown tags both give 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that is not in the table.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        /**
         * There are seven names in a table sized for eight. The nested class is initialized only
         * when convertBrIdToString first runs.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(8);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.day, "day");
            sKeys.put(BR.primaryCircle, "primaryCircle");
            sKeys.put(BR.selectedForeground, "selectedForeground");
            sKeys.put(BR.todayForeground, "todayForeground");
            sKeys.put(BR.transparentCircle, "transparentCircle");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * This reverses layoutIdCodes' source side, from the tag string back to the resource id.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/calendar_day_0", R.layout.calendar_day);
            sKeys.put("layout/calendar_month_0", R.layout.calendar_month);
        }
    }
}
