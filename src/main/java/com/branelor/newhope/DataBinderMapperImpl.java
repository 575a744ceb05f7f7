package com.branelor.newhope;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the app module's layout ids to their binding classes and lists every module's mapper, as
 * the data-binding compiler would generate it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray LAYOUT_CODES = new SparseIntArray();

    // area J (rooms: message thread, attachments, review)
    private static final int LAYOUT_MESSAGETHREADFRAGMENT = 101;
    private static final int LAYOUT_MESSAGEITEMSENT = 102;
    private static final int LAYOUT_MESSAGEITEMRECEIVED = 103;
    private static final int LAYOUT_RECIPIENTITEM = 104;
    private static final int LAYOUT_ATTACHMENTITEM = 105;
    private static final int LAYOUT_ATTACHMENTACTIONS = 106;
    private static final int LAYOUT_MESSAGEIMAGEATTACHMENTLISTITEM = 107;
    private static final int LAYOUT_MESSAGEDOCUMENTATTACHMENTLISTITEM = 108;
    private static final int LAYOUT_MESSAGESTHREADATTACHMENTSFRAGMENT = 109;
    private static final int LAYOUT_REVIEWFRAGMENT = 110;

    static {
        LAYOUT_CODES.put(R.layout.message_thread_fragment, LAYOUT_MESSAGETHREADFRAGMENT);
        LAYOUT_CODES.put(R.layout.message_item_sent, LAYOUT_MESSAGEITEMSENT);
        LAYOUT_CODES.put(R.layout.message_item_received, LAYOUT_MESSAGEITEMRECEIVED);
        LAYOUT_CODES.put(R.layout.recipient_item, LAYOUT_RECIPIENTITEM);
        LAYOUT_CODES.put(R.layout.attachment_item, LAYOUT_ATTACHMENTITEM);
        LAYOUT_CODES.put(R.layout.attachment_actions, LAYOUT_ATTACHMENTACTIONS);
        LAYOUT_CODES.put(R.layout.message_image_attachment_list_item, LAYOUT_MESSAGEIMAGEATTACHMENTLISTITEM);
        LAYOUT_CODES.put(R.layout.message_document_attachment_list_item, LAYOUT_MESSAGEDOCUMENTATTACHMENTLISTITEM);
        LAYOUT_CODES.put(R.layout.messages_thread_attachments_fragment, LAYOUT_MESSAGESTHREADATTACHMENTSFRAGMENT);
        LAYOUT_CODES.put(R.layout.review_fragment, LAYOUT_REVIEWFRAGMENT);
    }

    /** Hand-written bindings whose constructors take a non-null component get this one. */
    private static final DataBindingComponent NO_COMPONENT = new DataBindingComponent() {
    };

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int code = LAYOUT_CODES.get(layoutId);
        if (code > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (code) {
                // area J
                case LAYOUT_MESSAGETHREADFRAGMENT:
                    if ("layout/message_thread_fragment_0".equals(tag)) {
                        return new app.messagethread.MessagesThreadBinding(component, view);
                    }
                    break;
                case LAYOUT_MESSAGEITEMSENT:
                    if ("layout/message_item_sent_0".equals(tag)) {
                        return new app.messagethread.MessageItemBinding2(component != null ? component : NO_COMPONENT, view);
                    }
                    break;
                case LAYOUT_MESSAGEITEMRECEIVED:
                    if ("layout/message_item_received_0".equals(tag)) {
                        return new app.messagethread.MessageItemBinding(component, view);
                    }
                    break;
                case LAYOUT_RECIPIENTITEM:
                    if ("layout/recipient_item_0".equals(tag)) {
                        return new app.messagethread.RecipientItemBinding(component, view);
                    }
                    break;
                case LAYOUT_ATTACHMENTITEM:
                    if ("layout/attachment_item_0".equals(tag)) {
                        return new app.messagethread.AttachmentItemBinding(component, view);
                    }
                    break;
                case LAYOUT_ATTACHMENTACTIONS:
                    if ("layout/attachment_actions_0".equals(tag)) {
                        return new app.messagethread.AttachmentActionsBinding(component, view);
                    }
                    break;
                case LAYOUT_MESSAGEIMAGEATTACHMENTLISTITEM:
                    if ("layout/message_image_attachment_list_item_0".equals(tag)) {
                        return new app.messagethread.ImageAttachmentListItemBinding(component, view);
                    }
                    break;
                case LAYOUT_MESSAGEDOCUMENTATTACHMENTLISTITEM:
                    if ("layout/message_document_attachment_list_item_0".equals(tag)) {
                        return new app.messagethread.DocumentAttachmentListItemBinding(component, view);
                    }
                    break;
                case LAYOUT_MESSAGESTHREADATTACHMENTSFRAGMENT:
                    if ("layout/messages_thread_attachments_fragment_0".equals(tag)) {
                        return new databinding.MessageThreadAttachmentsBinding(component, view);
                    }
                    break;
                case LAYOUT_REVIEWFRAGMENT:
                    if ("layout/review_fragment_0".equals(tag)) {
                        return new reviewlayout.ReviewBinding(component, view);
                    }
                    break;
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
        return 0;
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
