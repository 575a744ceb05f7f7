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
    private static final int LAYOUT_LOGINFRAGMENT = 2;
    private static final int LAYOUT_TERMSOFUSEFRAGMENT = 3;
    private static final int LAYOUT_SETTINGSFRAGMENT = 4;
    private static final SparseIntArray LAYOUT_CODES = new SparseIntArray();
    private static final HashMap<String, Integer> TAG_LAYOUTS = new HashMap<>();

    static {
        register(R.layout.main_activity, "layout/main_activity_0", LAYOUT_MAINACTIVITY);
        register(R.layout.login_fragment, "layout/login_fragment_0", LAYOUT_LOGINFRAGMENT);
        register(R.layout.terms_of_use_fragment, "layout/terms_of_use_fragment_0", LAYOUT_TERMSOFUSEFRAGMENT);
        register(R.layout.settings_fragment, "layout/settings_fragment_0", LAYOUT_SETTINGSFRAGMENT);
    }

    private static void register(int layoutId, String tag, int code) {
        LAYOUT_CODES.put(layoutId, code);
        TAG_LAYOUTS.put(tag, layoutId);
    }

    // area D: sections menu, class menu, subscribe screen, search sheet
    private static final int LAYOUT_CLASSSECTIONMENUFRAGMENT = 401;
    private static final int LAYOUT_SEARCHFRAGMENT = 402;
    private static final int LAYOUT_SECTIONSMENUFRAGMENT = 403;
    private static final int LAYOUT_SECTIONSMENUITEM = 404;
    private static final int LAYOUT_SUBSCRIBEFRAGMENT = 405;

    static {
        register(R.layout.class_section_menu_fragment, "layout/class_section_menu_fragment_0", LAYOUT_CLASSSECTIONMENUFRAGMENT);
        register(R.layout.search_fragment, "layout/search_fragment_0", LAYOUT_SEARCHFRAGMENT);
        register(R.layout.sections_menu_fragment, "layout/sections_menu_fragment_0", LAYOUT_SECTIONSMENUFRAGMENT);
        register(R.layout.sections_menu_item, "layout/sections_menu_item_0", LAYOUT_SECTIONSMENUITEM);
        register(R.layout.subscribe_fragment, "layout/subscribe_fragment_0", LAYOUT_SUBSCRIBEFRAGMENT);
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
                case LAYOUT_CLASSSECTIONMENUFRAGMENT:
                    if ("layout/class_section_menu_fragment_0".equals(tag)) {
                        return new databinding.ClassSectionMenuFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for class_section_menu_fragment is invalid. Received: " + tag);
                case LAYOUT_SEARCHFRAGMENT:
                    if ("layout/search_fragment_0".equals(tag)) {
                        return new databinding.SearchFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
                case LAYOUT_SECTIONSMENUFRAGMENT:
                    if ("layout/sections_menu_fragment_0".equals(tag)) {
                        return new databinding.SectionsMenuFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sections_menu_fragment is invalid. Received: " + tag);
                case LAYOUT_SECTIONSMENUITEM:
                    if ("layout/sections_menu_item_0".equals(tag)) {
                        return new databinding.SectionsMenuItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sections_menu_item is invalid. Received: " + tag);
                case LAYOUT_SUBSCRIBEFRAGMENT:
                    if ("layout/subscribe_fragment_0".equals(tag)) {
                        return new databinding.SubscribeFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for subscribe_fragment is invalid. Received: " + tag);
                case LAYOUT_LOGINFRAGMENT: {
                    if ("layout/login_fragment_0".equals(tag)) {
                        return new login.LoginBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_TERMSOFUSEFRAGMENT: {
                    if ("layout/terms_of_use_fragment_0".equals(tag)) {
                        return new login.TermsOfUseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for terms_of_use_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_SETTINGSFRAGMENT: {
                    if ("layout/settings_fragment_0".equals(tag)) {
                        return new settings.SettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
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
        result.add(new com.branelor.media.events.provider.DataBinderMapperImpl());
        result.add(new com.branelor.media.forms.provider.DataBinderMapperImpl());
        result.add(new com.branelor.media.forms_v2.provider.DataBinderMapperImpl());
        result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }
}
