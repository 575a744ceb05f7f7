/*
 * Data-binding mapper for the app module. A static block registers each layout id together with
 * its root tag and a binding constructor, filling three lookup tables at once. getDataBinder
 * checks the root view's tag against the expected one before it builds the binding, and
 * getLayoutId looks up the reverse direction. convertBrIdToString reads BR.names.
 * collectDependencies returns the mappers of the other modules, so layouts registered there can be
 * resolved as well. Multi-root layouts are not handled: that overload returns null.
 */
package com.branelor.newhope;

import android.util.SparseArray;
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
    /**
     * Matches binding constructors that take (component, root), so `Binding::new` method
     * references fit it.
     */
    private interface BindingFactory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * Layout id to the tag its inflated root must carry.
     */
    private static final SparseArray<String> TAGS = new SparseArray<>();
    /**
     * Holds the same keys as TAGS, because register fills both.
     */
    private static final SparseArray<BindingFactory> FACTORIES = new SparseArray<>();
    /**
     * The reverse of TAGS, used by getLayoutId.
     */
    private static final HashMap<String, Integer> TAG_LAYOUTS = new HashMap<>();

    /** For the Kotlin bindings whose constructors take a non-null component. */
    private static final DataBindingComponent NO_COMPONENT = new DataBindingComponent() {
    };

    static {
        // Each tag has the form "layout/<layout name>_0". Registering a layout id a second time
        // would overwrite all three tables.
        register(R.layout.main_activity, "layout/main_activity_0", main.MainBinding::new);
        register(R.layout.class_section_menu_fragment, "layout/class_section_menu_fragment_0", databinding.ClassSectionMenuFragmentBinding::new);
        register(R.layout.search_fragment, "layout/search_fragment_0", databinding.SearchFragmentBinding::new);
        register(R.layout.sections_menu_fragment, "layout/sections_menu_fragment_0", databinding.SectionsMenuFragmentBinding::new);
        register(R.layout.sections_menu_item, "layout/sections_menu_item_0", databinding.SectionsMenuItemBinding::new);
        register(R.layout.subscribe_fragment, "layout/subscribe_fragment_0", databinding.SubscribeFragmentBinding::new);
        register(R.layout.login_fragment, "layout/login_fragment_0", login.LoginBinding::new);
        register(R.layout.terms_of_use_fragment, "layout/terms_of_use_fragment_0", login.TermsOfUseBinding::new);
        register(R.layout.settings_fragment, "layout/settings_fragment_0", settings.SettingsBinding::new);
        register(R.layout.news_fragment, "layout/news_fragment_0", newslayout.NewsBinding::new);
        register(R.layout.athletics_fragment, "layout/athletics_fragment_0", athletics.AthleticsBinding::new);
        register(R.layout.forms_v2_list_fragment, "layout/forms_v2_list_fragment_0", databinding.FormsV2ListFragmentBinding::new);
        // live feed, home, combined feed, streams
        register(R.layout.live_feed_fragment, "layout/live_feed_fragment_0", livefeed.LiveFeedBinding::new);
        register(R.layout.home_fragment, "layout/home_fragment_0", home.HomeBinding::new);
        register(R.layout.combined_feed_fragment, "layout/combined_feed_fragment_0", home.CombinedFeedBinding::new);
        register(R.layout.streams_fragment, "layout/streams_fragment_0", streams.StreamsBinding::new);
        // rooms (message thread, attachments, review)
        register(R.layout.message_thread_fragment, "layout/message_thread_fragment_0", app.messagethread.MessagesThreadBinding::new);
        // This constructor needs a non-null component, so a null one is replaced by NO_COMPONENT
        // here. Every other factory passes the component through as it is.
        register(R.layout.message_item_sent, "layout/message_item_sent_0",
                (component, root) -> new app.messagethread.MessageItemBinding2(component != null ? component : NO_COMPONENT, root));
        register(R.layout.message_item_received, "layout/message_item_received_0", app.messagethread.MessageItemBinding::new);
        register(R.layout.recipient_item, "layout/recipient_item_0", app.messagethread.RecipientItemBinding::new);
        register(R.layout.attachment_item, "layout/attachment_item_0", app.messagethread.AttachmentItemBinding::new);
        register(R.layout.attachment_actions, "layout/attachment_actions_0", app.messagethread.AttachmentActionsBinding::new);
        register(R.layout.message_image_attachment_list_item, "layout/message_image_attachment_list_item_0", app.messagethread.ImageAttachmentListItemBinding::new);
        register(R.layout.message_document_attachment_list_item, "layout/message_document_attachment_list_item_0", app.messagethread.DocumentAttachmentListItemBinding::new);
        register(R.layout.messages_thread_attachments_fragment, "layout/messages_thread_attachments_fragment_0", databinding.MessageThreadAttachmentsBinding::new);
        register(R.layout.review_fragment, "layout/review_fragment_0", reviewlayout.ReviewBinding::new);
        register(R.layout.documents_fragment, "layout/documents_fragment_0", documents.DocumentsBinding::new);
        register(R.layout.documents_detail_fragment, "layout/documents_detail_fragment_0", documents.DocumentsDetailBinding::new);
        register(R.layout.notifications_fragment, "layout/notifications_fragment_0", com.branelor.media.notifications.ui.NotificationsBinding::new);
        // StaffBinding fits BindingFactory because its constructor takes (component, root).
        register(R.layout.staff_fragment, "layout/staff_fragment_0", com.branelor.media.staff.ui.StaffBinding::new);
        // assignments, image editor
        register(R.layout.submit_assignment_fragment, "layout/submit_assignment_fragment_0", submitlayout.SubmitAssignmentBinding::new);
        register(R.layout.view_assignment_fragment, "layout/view_assignment_fragment_0", assignment.ViewAssignmentBinding::new);
        register(R.layout.image_editor_activity, "layout/image_editor_activity_0", imagelayout.ImageEditorBinding::new);
    }

    /**
     * All three tables are filled together, so any layout id found in TAGS also has a factory.
     * That is what lets getDataBinder call FACTORIES.get without a null check.
     */
    private static void register(int layoutId, String tag, BindingFactory factory) {
        TAGS.put(layoutId, tag);
        FACTORIES.put(layoutId, factory);
        TAG_LAYOUTS.put(tag, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String expected = TAGS.get(layoutId);
        // A layout not registered here gets null, which leaves it to another mapper.
        if (expected == null) {
            return null;
        }
        Object tag = view.getTag();
        // A root view without a tag cannot be matched, so this fails loudly instead of building a
        // binding.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // For example, R.layout.staff_fragment expects "layout/staff_fragment_0". A root tagged
        // with anything else throws, and the message names both tags.
        if (!expected.equals(tag)) {
            throw new IllegalArgumentException("The tag for " + expected + " is invalid. Received: " + tag);
        }
        return FACTORIES.get(layoutId).create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are never mapped by this class.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = TAG_LAYOUTS.get(tag);
        // An unknown tag maps to 0 rather than null.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Returns null for an id that BR does not list.
        return BR.names.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Every call builds a new list with new mapper instances.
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
        result.add(new com.branelor.media.forms_v2.details.DataBinderMapperImpl());
        result.add(new com.branelor.media.forms_v2.provider.DataBinderMapperImpl());
        result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.theme.DataBinderMapperImpl());
        return result;
    }
}
