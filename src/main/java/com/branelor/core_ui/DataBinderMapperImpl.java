/*
 * Maps data-binding layouts to binding objects for one layout, web_view_fragment. getDataBinder
 * turns a layout resource id into a small local code through layoutIdCodes, checks the root view's
 * tag against "layout/web_view_fragment_0" and builds a WebViewFragmentBinding. getLayoutId goes
 * the other way, from that tag string back to the resource id. collectDependencies lists the two
 * mappers this one depends on, from the base adapters library and the theme package. The static
 * tables are filled in static initializers before any method can read them.
 */
package com.branelor.core_ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;

import app.webview.WebViewFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The binding mapper of the core_ui module: resolves the binding class of its web view fragment
 * layout, as the data-binding compiler would generate it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Any positive value works here, because the lookups only test for > 0 and switch on the code;
     * 0 is what SparseIntArray.get returns for an id that was never put.
     */
    private static final int LAYOUT_WEBVIEWFRAGMENT = 1;
    /** Layout id to code; 0 (absent) marks a layout this module does not own. */
    public static final SparseIntArray layoutIdCodes = new SparseIntArray(1);

    static {
        layoutIdCodes.put(R.layout.web_view_fragment, LAYOUT_WEBVIEWFRAGMENT);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id from another module is absent, so get yields 0 and the call falls through to
        // return null.
        int localizedLayoutId = layoutIdCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // A missing tag is reported by exception rather than by null, unlike an unknown layout
            // id.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_WEBVIEWFRAGMENT: {
                    // Only this exact tag string is accepted; any other tag on a view of this
                    // layout id ends in IllegalArgumentException.
                    if ("layout/web_view_fragment_0".equals(tag)) {
                        return new WebViewFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for web_view_fragment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // For web_view_fragment this overload still returns null after the tag check; only the
            // single-View overload builds a binding.
            final Object tag = views[0].getTag();
            if (tag == null) {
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
        // Reverse of layoutIdCodes, keyed by tag: "layout/web_view_fragment_0" gives
        // R.layout.web_view_fragment, and null or any other tag gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only BR._all is registered, so any other id gets null from SparseArray.get.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * A nested holder class, so this table is built on the first call to convertBrIdToString
     * rather than when the mapper class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(BR._all, "_all");
        }
    }

    /**
     * Same lazy holder for getLayoutId; its key must match the tag string that getDataBinder
     * checks.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/web_view_fragment_0", R.layout.web_view_fragment);
        }
    }
}
