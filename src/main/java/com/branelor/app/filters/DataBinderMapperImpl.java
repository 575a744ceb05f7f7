package com.branelor.app.filters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.R;

import java.util.HashMap;

import databinding.DoneButtonBinding;
import databinding.FiltersDialogBinding;
import databinding.FiltersDialogItemBinding;

/**
 * Resolves the binding classes of the filter sheet's layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_DONEBUTTON = 1;
    private static final int LAYOUT_FILTERSDIALOG = 2;
    private static final int LAYOUT_FILTERSDIALOGITEM = 3;

    /** Codes start at 1: SparseIntArray.get gives 0 for a layout this module does not own. */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.done_button, LAYOUT_DONEBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filters_dialog, LAYOUT_FILTERSDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filters_dialog_item, LAYOUT_FILTERSDIALOGITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_DONEBUTTON: {
                    if ("layout/done_button_0".equals(tag)) {
                        return new DoneButtonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for done_button is invalid. Received: " + tag);
                }
                case LAYOUT_FILTERSDIALOG: {
                    if ("layout/filters_dialog_0".equals(tag)) {
                        return new FiltersDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for filters_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_FILTERSDIALOGITEM: {
                    if ("layout/filters_dialog_item_0".equals(tag)) {
                        return new FiltersDialogItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for filters_dialog_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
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
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(3);

        static {
            sKeys.put("layout/done_button_0", R.layout.done_button);
            sKeys.put("layout/filters_dialog_0", R.layout.filters_dialog);
            sKeys.put("layout/filters_dialog_item_0", R.layout.filters_dialog_item);
        }
    }
}
