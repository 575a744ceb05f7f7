/*
 * Data binding mapper for the calendar screen's two layouts, calendar_fragment and calendar_view,
 * following the same tag-checked lookup as the calendar provider mapper. collectDependencies also
 * lists that provider mapper, which covers the day and month layouts. Resource ids become local
 * codes 1 and 2, the root tag selects CalendarFragmentBinding or CalendarViewBinding, and tags and
 * variable ids convert back through the two lookup classes.
 */
package com.branelor.calendar.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.calendar.ui.databinding.CalendarFragmentBinding;
import com.branelor.newhope.BR;
import com.branelor.newhope.R;

import databinding.CalendarViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids (the calendar screen and CalendarView) to their binding
 * classes, and maps view tags back to layout ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_CALENDARFRAGMENT = 1;
    private static final int LAYOUT_CALENDARVIEW = 2;
    /**
     * Local codes start at 1 because an unknown resource id reads back as 0 from the
     * SparseIntArray.
     */
    public static final SparseIntArray layoutIdCodes = new SparseIntArray(2);

    static {
        layoutIdCodes.put(R.layout.calendar_fragment, LAYOUT_CALENDARFRAGMENT);
        layoutIdCodes.put(R.layout.calendar_view, LAYOUT_CALENDARVIEW);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // The provider mapper is listed as a dependency next to the base adapters, since it covers
        // the calendar_day and calendar_month layouts rather than this class.
        result.add(new com.branelor.calendar.provider.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.calendar_view gives 2 and, with the tag "layout/calendar_view_0",
        // yields a CalendarViewBinding. An id from another module gives 0 and returns null.
        int localizedLayoutId = layoutIdCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // A layout owned here must arrive with its binding tag, so a missing tag throws
                // instead of returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_CALENDARFRAGMENT: {
                    if("layout/calendar_fragment_0".equals(tag)) {
                        return new CalendarFragmentBinding(component, view);
                    }
                    // Any tag other than the exact one for this layout is rejected with the tag it
                    // received.
                    throw new IllegalArgumentException("The tag for calendar_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_CALENDARVIEW: {
                    if("layout/calendar_view_0".equals(tag)) {
                        return new CalendarViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calendar_view is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root's tag is checked, and each path that does not throw ends in
            // null.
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
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unknown tags give 0, as null ones do above.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        /**
         * Only the "_all" id and the "viewModel" variable have names here, and any other id
         * returns null.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            // The keys are the same tag strings that getDataBinder accepts, mapped back to their
            // layouts.
            sKeys.put("layout/calendar_fragment_0", R.layout.calendar_fragment);
            sKeys.put("layout/calendar_view_0", R.layout.calendar_view);
        }
    }
}
