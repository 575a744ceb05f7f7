package com.branelor.newhope;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app module's layout ids to their binding classes and lists every module's mapper, as
 * the data-binding compiler would generate it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_MAINACTIVITY = 1;
    // ---- area G: media sections
    private static final int LAYOUT_NEWSFRAGMENT = 201;
    private static final int LAYOUT_ATHLETICSFRAGMENT = 202;
    private static final SparseIntArray LAYOUT_CODES = new SparseIntArray();
    private static final HashMap<String, Integer> TAG_LAYOUTS = new HashMap<>();

    static {
        register(R.layout.main_activity, "layout/main_activity_0", LAYOUT_MAINACTIVITY);
        // ---- area G: media sections
        register(R.layout.news_fragment, "layout/news_fragment_0", LAYOUT_NEWSFRAGMENT);
        register(R.layout.athletics_fragment, "layout/athletics_fragment_0", LAYOUT_ATHLETICSFRAGMENT);
    }

    private static void register(int layoutId, String tag, int code) {
        LAYOUT_CODES.put(layoutId, code);
        TAG_LAYOUTS.put(tag, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int code = LAYOUT_CODES.get(layoutId);
        if (code > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (code) {
                case LAYOUT_MAINACTIVITY: {
                    if ("layout/main_activity_0".equals(tag)) {
                        return new main.MainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
                }
                // ---- area G: media sections
                case LAYOUT_NEWSFRAGMENT: {
                    if ("layout/news_fragment_0".equals(tag)) {
                        return new newslayout.NewsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for news_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_ATHLETICSFRAGMENT: {
                    if ("layout/athletics_fragment_0".equals(tag)) {
                        return new athletics.AthleticsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for athletics_fragment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = TAG_LAYOUTS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        return BR.names.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>();
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.app.filters.DataBinderMapperImpl());
        result.add(new com.branelor.attachments.DataBinderMapperImpl());
        result.add(new com.branelor.calendar.provider.DataBinderMapperImpl());
        result.add(new com.branelor.calendar.ui.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.dining.provider.DataBinderMapperImpl());
        result.add(new com.branelor.media.dining.ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.events.provider.DataBinderMapperImpl());
        result.add(new com.branelor.media.events.ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.forms.provider.DataBinderMapperImpl());
        result.add(new com.branelor.media.forms.ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.forms_v2.provider.DataBinderMapperImpl());
        result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }
}
