/*
 * Maps the dining module's two layouts to their binding classes. A layout resource id is turned
 * into a small local code through layoutIdCodes, and the code picks a switch branch. That branch
 * builds the binding only if the root view's tag is the exact string expected for that layout.
 * getLayoutId goes the other way, from a tag string to a resource id through DiningLayoutTags, so
 * the two tables must list the same layouts. collectDependencies returns mappers for other
 * modules, and convertBrIdToString names variable ids through InnerBrLookup.
 */
package com.branelor.media.dining.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;

import dininglayout.DiningBinding;
import diningbinding.DiningListItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, and
     * getDataBinder reads 0 as an unknown layout.
     */
    private static final int LAYOUT_DININGFRAGMENT = 1;
    private static final int LAYOUT_DININGLISTITEM = 2;
    public static final SparseIntArray layoutIdCodes = new SparseIntArray(2);

    static {
        layoutIdCodes.put(R.layout.dining_fragment, LAYOUT_DININGFRAGMENT);
        layoutIdCodes.put(R.layout.dining_list_item, LAYOUT_DININGLISTITEM);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list on each call, with one mapper per listed module; the capacity of 7
        // equals the number of adds.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.app.filters.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.dining.provider.DataBinderMapperImpl());
        result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.dining_list_item gives 2 and reaches the second case, while any id not
        // put in the static block gives 0 and falls through to null.
        int localizedLayoutId = layoutIdCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A null tag is rejected before the switch, so a known layout without a tag fails with
            // an exception instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_DININGFRAGMENT: {
                    // The literal is the receiver, so a tag that is not exactly this String, such
                    // as the list item's tag, ends in the exception below.
                    if("layout/dining_fragment_0".equals(tag)) {
                        return new DiningBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dining_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_DININGLISTITEM: {
                    if("layout/dining_list_item_0".equals(tag)) {
                        return new DiningListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dining_list_item is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller that this mapper has no binding for the id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
        // Every path returns null, even for a known layout, once the first view has passed the tag
        // check.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Example: "layout/dining_list_item_0" yields R.layout.dining_list_item, while an unlisted
        // tag gets null from the map and so 0.
        Integer tmpVal = DiningLayoutTags.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get gives null for any id other than BR._all.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        // The layouts of this module have no variables: only _all has a name.
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(BR._all, "_all");
        }
    }

    public static class DiningLayoutTags {
        public static final HashMap<String, Integer> layoutIdsByTag;
        static {
            layoutIdsByTag = new HashMap<String, Integer>(2);
            layoutIdsByTag.put("layout/dining_fragment_0", R.layout.dining_fragment);
            layoutIdsByTag.put("layout/dining_list_item_0", R.layout.dining_list_item);
        }
    }
}
