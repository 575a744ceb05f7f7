/*
 * Binds the forms module's single layout, forms_fragment. getDataBinder translates the resource id
 * to local code 1, insists on the tag "layout/forms_fragment_0", and builds a FormsBinding.
 * getLayoutId maps that same tag back to the resource id through FormsLayoutTags.
 * collectDependencies returns mappers for the other modules this one uses.
 */
package com.branelor.media.forms.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;

import formslayout.FormsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Must be positive, since a lookup miss in layoutIdCodes yields 0.
     */
    private static final int LAYOUT_FORMSFRAGMENT = 1;
    public static final SparseIntArray layoutIdCodes = new SparseIntArray(1);

    static {
        layoutIdCodes.put(R.layout.forms_fragment, LAYOUT_FORMSFRAGMENT);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The seven adds match the capacity, and each call creates fresh instances.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.app.filters.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.forms.provider.DataBinderMapperImpl());
        result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any id other than R.layout.forms_fragment gives 0, so the method returns null without
        // touching the view.
        int localizedLayoutId = layoutIdCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FORMSFRAGMENT: {
                    // A tag that is null throws above, and one that is present but differs throws
                    // below, so a FormsBinding is only built on an exact match.
                    if("layout/forms_fragment_0".equals(tag)) {
                        return new FormsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for forms_fragment is invalid. Received: " + tag);
                }
            }
        }
        // Null here means the id belongs to no layout of this module.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Guards the views[0] access below.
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
        // Returns null in every case that does not throw, including for a known layout with a
        // tagged first view.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Returns the resource id only for "layout/forms_fragment_0"; every other string gives 0.
        Integer tmpVal = FormsLayoutTags.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Any id except BR._all gives null.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        // The layouts of this module have no variables: only _all has a name.
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(BR._all, "_all");
        }
    }

    public static class FormsLayoutTags {
        public static final HashMap<String, Integer> layoutIdsByTag;
        static {
            layoutIdsByTag = new HashMap<String, Integer>(1);
            layoutIdsByTag.put("layout/forms_fragment_0", R.layout.forms_fragment);
        }
    }
}
