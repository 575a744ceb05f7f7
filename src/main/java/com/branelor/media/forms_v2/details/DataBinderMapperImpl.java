/*
 * Maps the fifteen layouts of the form details screen to their binding classes. getDataBinder
 * turns a layout resource id into a local code from 1 to 15 through layoutIdCodes. The switch then
 * checks that the root view's tag is that layout's exact string before it constructs the binding.
 * getLayoutId goes from tag string to resource id through FormsV2DetailsLayoutTags, so the
 * constants, the code table, the switch and the tag map have to stay in step. Unlike the other
 * mappers, convertBrIdToString here names no variable ids at all.
 */
package com.branelor.media.forms_v2.details;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.R;

import formsv2binding.FormEmptyItemBinding;
import formsv2binding.FormQuestionDateTimeItemBinding;
import formsv2binding.FormQuestionEmailItemBinding;
import formsv2binding.FormQuestionMultipleOptionItemBinding;
import formsv2binding.FormQuestionMultipleSelectItemBinding;
import formsv2binding.FormQuestionPhoneItemBinding;
import formsv2binding.FormQuestionScaleOptionItemBinding;
import formsv2binding.FormQuestionSingleOptionItemBinding;
import formsv2binding.FormQuestionSingleSelectItemBinding;
import formsv2binding.FormQuestionTextItemBinding;
import forms.FormV2DetailsBinding;
import formsv2binding.MultipleOptionListItemBinding;
import formsv2binding.MultipleSelectionItemBinding;
import formsv2binding.SingleOptionListItemBinding2;
import formsv2binding.SingleSelectionItemBinding2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Codes run from 1 to 15 without gaps; none may be 0, because 0 is the miss value of
     * SparseIntArray.get.
     */
    private static final int LAYOUT_FORMEMPTYITEM = 1;
    private static final int LAYOUT_FORMQUESTIONDATETIMEITEM = 2;
    private static final int LAYOUT_FORMQUESTIONEMAILITEM = 3;
    private static final int LAYOUT_FORMQUESTIONMULTIPLEOPTIONITEM = 4;
    private static final int LAYOUT_FORMQUESTIONMULTIPLESELECTITEM = 5;
    private static final int LAYOUT_FORMQUESTIONPHONEITEM = 6;
    private static final int LAYOUT_FORMQUESTIONSCALEOPTIONITEM = 7;
    private static final int LAYOUT_FORMQUESTIONSINGLEOPTIONITEM = 8;
    private static final int LAYOUT_FORMQUESTIONSINGLESELECTITEM = 9;
    private static final int LAYOUT_FORMQUESTIONTEXTITEM = 10;
    private static final int LAYOUT_FORMV2DETAILSFRAGMENT = 11;
    private static final int LAYOUT_MULTIPLEOPTIONLISTITEM = 12;
    private static final int LAYOUT_MULTIPLESELECTIONITEM = 13;
    private static final int LAYOUT_SINGLEOPTIONLISTITEM = 14;
    private static final int LAYOUT_SINGLESELECTIONITEM = 15;
    /**
     * Keyed by layout resource id, valued by the codes above; the capacity of 15 equals the number
     * of puts.
     */
    public static final SparseIntArray layoutIdCodes = new SparseIntArray(15);

    static {
        // Each put pairs one resource id with its own code, and a resource id put twice would keep
        // only the later code.
        layoutIdCodes.put(R.layout.form_empty_item, LAYOUT_FORMEMPTYITEM);
        layoutIdCodes.put(R.layout.form_question_date_time_item, LAYOUT_FORMQUESTIONDATETIMEITEM);
        layoutIdCodes.put(R.layout.form_question_email_item, LAYOUT_FORMQUESTIONEMAILITEM);
        layoutIdCodes.put(R.layout.form_question_multiple_option_item, LAYOUT_FORMQUESTIONMULTIPLEOPTIONITEM);
        layoutIdCodes.put(R.layout.form_question_multiple_select_item, LAYOUT_FORMQUESTIONMULTIPLESELECTITEM);
        layoutIdCodes.put(R.layout.form_question_phone_item, LAYOUT_FORMQUESTIONPHONEITEM);
        layoutIdCodes.put(R.layout.form_question_scale_option_item, LAYOUT_FORMQUESTIONSCALEOPTIONITEM);
        layoutIdCodes.put(R.layout.form_question_single_option_item, LAYOUT_FORMQUESTIONSINGLEOPTIONITEM);
        layoutIdCodes.put(R.layout.form_question_single_select_item, LAYOUT_FORMQUESTIONSINGLESELECTITEM);
        layoutIdCodes.put(R.layout.form_question_text_item, LAYOUT_FORMQUESTIONTEXTITEM);
        layoutIdCodes.put(R.layout.form_v2_details_fragment, LAYOUT_FORMV2DETAILSFRAGMENT);
        layoutIdCodes.put(R.layout.multiple_option_list_item, LAYOUT_MULTIPLEOPTIONLISTITEM);
        layoutIdCodes.put(R.layout.multiple_selection_item, LAYOUT_MULTIPLESELECTIONITEM);
        layoutIdCodes.put(R.layout.single_option_list_item, LAYOUT_SINGLEOPTIONLISTITEM);
        layoutIdCodes.put(R.layout.single_selection_item, LAYOUT_SINGLESELECTIONITEM);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Six mappers, matching the capacity, with new instances created on each call.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.forms_v2.provider.DataBinderMapperImpl());
        result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.form_v2_details_fragment gives 11 and reaches that case, while an id
        // from another module gives 0 and the method returns null.
        int localizedLayoutId = layoutIdCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag check runs once for all fifteen cases, so no case below can see a null tag.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Adding a layout takes a new constant, a put in layoutIdCodes, a case here and a put
            // in layoutIdsByTag. A code that is in the table but has no case here leaves the
            // switch and returns null.
            switch(localizedLayoutId) {
                case  LAYOUT_FORMEMPTYITEM: {
                    // Example: a layout id for form_empty_item with the tag
                    // "layout/form_question_text_item_0" fails this equals and throws, instead of
                    // building the text item binding.
                    if("layout/form_empty_item_0".equals(tag)) {
                        return new FormEmptyItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_empty_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONDATETIMEITEM: {
                    if("layout/form_question_date_time_item_0".equals(tag)) {
                        return new FormQuestionDateTimeItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_date_time_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONEMAILITEM: {
                    if("layout/form_question_email_item_0".equals(tag)) {
                        return new FormQuestionEmailItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_email_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONMULTIPLEOPTIONITEM: {
                    if("layout/form_question_multiple_option_item_0".equals(tag)) {
                        return new FormQuestionMultipleOptionItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_multiple_option_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONMULTIPLESELECTITEM: {
                    if("layout/form_question_multiple_select_item_0".equals(tag)) {
                        return new FormQuestionMultipleSelectItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_multiple_select_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONPHONEITEM: {
                    if("layout/form_question_phone_item_0".equals(tag)) {
                        return new FormQuestionPhoneItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_phone_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONSCALEOPTIONITEM: {
                    if("layout/form_question_scale_option_item_0".equals(tag)) {
                        return new FormQuestionScaleOptionItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_scale_option_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONSINGLEOPTIONITEM: {
                    if("layout/form_question_single_option_item_0".equals(tag)) {
                        return new FormQuestionSingleOptionItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_single_option_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONSINGLESELECTITEM: {
                    if("layout/form_question_single_select_item_0".equals(tag)) {
                        return new FormQuestionSingleSelectItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_single_select_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FORMQUESTIONTEXTITEM: {
                    if("layout/form_question_text_item_0".equals(tag)) {
                        return new FormQuestionTextItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_question_text_item is invalid. Received: " + tag);
                }
                // The fragment's binding is imported from a separate package from the item
                // bindings, but it is selected in exactly the same way.
                case  LAYOUT_FORMV2DETAILSFRAGMENT: {
                    if("layout/form_v2_details_fragment_0".equals(tag)) {
                        return new FormV2DetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for form_v2_details_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_MULTIPLEOPTIONLISTITEM: {
                    if("layout/multiple_option_list_item_0".equals(tag)) {
                        return new MultipleOptionListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for multiple_option_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_MULTIPLESELECTIONITEM: {
                    if("layout/multiple_selection_item_0".equals(tag)) {
                        return new MultipleSelectionItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for multiple_selection_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SINGLEOPTIONLISTITEM: {
                    if("layout/single_option_list_item_0".equals(tag)) {
                        // The binding class for this layout is SingleOptionListItemBinding2, not a
                        // class named after the layout, so the name must be kept as it stands when
                        // edited.
                        return new SingleOptionListItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for single_option_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SINGLESELECTIONITEM: {
                    if("layout/single_selection_item_0".equals(tag)) {
                        // Like the case above, this layout is bound by a class whose name ends in
                        // 2.
                        return new SingleSelectionItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for single_selection_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the id is absent from layoutIdCodes or its code has no case.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array yields null before any lookup, which keeps views[0] in range.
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
        // Every input that passes the tag check still gets null, whatever its layout.
        return null;
    }

    // The app module's mapper names the variable ids of every module.
    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id, including BR._all.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Example: "layout/form_question_phone_item_0" gives R.layout.form_question_phone_item,
        // while a tag from another module gives null from the map and so 0.
        Integer tmpVal = FormsV2DetailsLayoutTags.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * This is the reverse of layoutIdCodes, keyed by tag string and valued by the resource id; it
     * is read only by getLayoutId.
     */
    public static class FormsV2DetailsLayoutTags {
        public static final HashMap<String, Integer> layoutIdsByTag;
        static {
            // The capacity of 15 matches the puts below. Each key ends in "_0", the same string
            // that getDataBinder compares against.
            layoutIdsByTag = new HashMap<String, Integer>(15);
            layoutIdsByTag.put("layout/form_empty_item_0", R.layout.form_empty_item);
            layoutIdsByTag.put("layout/form_question_date_time_item_0", R.layout.form_question_date_time_item);
            layoutIdsByTag.put("layout/form_question_email_item_0", R.layout.form_question_email_item);
            layoutIdsByTag.put("layout/form_question_multiple_option_item_0", R.layout.form_question_multiple_option_item);
            layoutIdsByTag.put("layout/form_question_multiple_select_item_0", R.layout.form_question_multiple_select_item);
            layoutIdsByTag.put("layout/form_question_phone_item_0", R.layout.form_question_phone_item);
            layoutIdsByTag.put("layout/form_question_scale_option_item_0", R.layout.form_question_scale_option_item);
            layoutIdsByTag.put("layout/form_question_single_option_item_0", R.layout.form_question_single_option_item);
            layoutIdsByTag.put("layout/form_question_single_select_item_0", R.layout.form_question_single_select_item);
            layoutIdsByTag.put("layout/form_question_text_item_0", R.layout.form_question_text_item);
            layoutIdsByTag.put("layout/form_v2_details_fragment_0", R.layout.form_v2_details_fragment);
            layoutIdsByTag.put("layout/multiple_option_list_item_0", R.layout.multiple_option_list_item);
            layoutIdsByTag.put("layout/multiple_selection_item_0", R.layout.multiple_selection_item);
            layoutIdsByTag.put("layout/single_option_list_item_0", R.layout.single_option_list_item);
            layoutIdsByTag.put("layout/single_selection_item_0", R.layout.single_selection_item);
        }
    }
}
