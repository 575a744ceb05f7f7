/*
 * Resolves the events module's two layouts to their binding classes. getDataBinder first turns the
 * resource id into a local code, then checks that the view's tag is the exact layout string for
 * that code, and only then constructs the binding. getLayoutId reverses the path, from a tag
 * string to a resource id, using EventsLayoutTags. Because of that, the code table, the switch and
 * the tag map must name the same layouts. collectDependencies lists the mappers of the modules
 * this one draws on.
 */
package com.branelor.media.events.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;

import eventslayout.EventsBinding;
import eventsbinding.EventsListItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Both codes must stay above 0, because 0 is what layoutIdCodes returns for an id it does not
     * hold.
     */
    private static final int LAYOUT_EVENTSFRAGMENT = 1;
    private static final int LAYOUT_EVENTSLISTITEM = 2;
    public static final SparseIntArray layoutIdCodes = new SparseIntArray(2);

    static {
        layoutIdCodes.put(R.layout.events_fragment, LAYOUT_EVENTSFRAGMENT);
        layoutIdCodes.put(R.layout.events_list_item, LAYOUT_EVENTSLISTITEM);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list is rebuilt on every call and holds ten mappers, which matches the capacity
        // given.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.app.filters.DataBinderMapperImpl());
        result.add(new com.branelor.attachments.DataBinderMapperImpl());
        result.add(new com.branelor.calendar.provider.DataBinderMapperImpl());
        result.add(new com.branelor.calendar.ui.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.events.provider.DataBinderMapperImpl());
        result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.events_fragment maps to 1 and takes the first case, while a
        // foreign layout id maps to 0 and skips straight to the final return.
        int localizedLayoutId = layoutIdCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Only known layouts reach this check, so views of other modules' layouts are never
            // required to carry a tag here.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_EVENTSFRAGMENT: {
                    // A mismatched tag, such as "layout/events_list_item_0" on a layout id for
                    // events_fragment, throws instead of building the wrong binding class.
                    if("layout/events_fragment_0".equals(tag)) {
                        return new EventsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for events_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_EVENTSLISTITEM: {
                    if("layout/events_list_item_0".equals(tag)) {
                        return new EventsListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for events_list_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids that are absent from layoutIdCodes.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns before the table is read, so views[0] below is always in
        // range.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // The result is null for every input that does not throw.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A null tag is handled above because the method returns 0 for it directly, and an unknown
        // tag also ends as 0.
        Integer tmpVal = EventsLayoutTags.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Yields "_all" for BR._all and null for any other id.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        // The layouts of this module have no variables: only _all has a name.
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(BR._all, "_all");
        }
    }

    public static class EventsLayoutTags {
        public static final HashMap<String, Integer> layoutIdsByTag;
        static {
            layoutIdsByTag = new HashMap<String, Integer>(2);
            layoutIdsByTag.put("layout/events_fragment_0", R.layout.events_fragment);
            layoutIdsByTag.put("layout/events_list_item_0", R.layout.events_list_item);
        }
    }
}
