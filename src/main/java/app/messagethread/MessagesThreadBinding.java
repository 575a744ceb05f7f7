/*
 * Binds the thread screen to MessagesThreadViewModel in both directions. executeBindings pushes
 * the selected thread into the toolbar, the draft into the message field, and the creating state
 * and chosen recipients into the two recipient views. A TextWatcher on the message field writes
 * typed text back through getMessageDraft. The setters and onFieldChange only set flag bits and
 * request a rebind. executeBindings then takes and clears those bits under the lock and runs each
 * block whose mask they hit. Three LiveData slots (draft, creating state, selected thread) are
 * re-pointed whenever the view model changes or everything is invalidated, and their changes come
 * back through onFieldChange.
 */
package app.messagethread;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextViewBindings;
import app.rooms.thread.MessagesThreadViewModel;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;
import com.branelor.rooms.message_thread.ui.models.RecipientUI;
import com.branelor.rooms.message_thread.ui.models.ThreadUI;
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding of the message thread screen: the toolbar titled after the thread, the recipients to
 * choose from while a new thread is being written (with the chosen ones), the messages, and the
 * sender box whose text is the view model's draft.
 */
public class MessagesThreadBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final RecyclerView recipients;
    public final TextView selectedRecipients;
    public final RecyclerView recyclerView;
    public final SenderCenterBox senderBox;
    public final EditText message;
    public final View attach;
    public MessagesThreadViewModel viewModel;
    public int titleAppearance;
    public int bodyAppearance;
    // 0x1 view model, 0x2 title appearance, 0x4 body appearance, 0x8 draft, 0x10 creating state,
    // 0x20 selected thread, 0x40 everything.
    private long dirtyFlags = -1L;

    public MessagesThreadBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: slot 0 is the root found by its tag, and slots 1 to 7 are found through
        // viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private MessagesThreadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields, matching the three LiveData slots registered in executeBindings.
        super(bindingComponent, root, 3);
        toolbar = (Toolbar) bindings[1];
        recipients = (RecyclerView) bindings[2];
        selectedRecipients = (TextView) bindings[3];
        recyclerView = (RecyclerView) bindings[4];
        senderBox = (SenderCenterBox) bindings[5];
        message = (EditText) bindings[6];
        attach = (View) bindings[7];
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MessagesThreadViewModel viewModel = MessagesThreadBinding.this.viewModel;
                // With no view model, typed text is dropped. Comparing first keeps text that
                // executeBindings set from writing the same value back into the draft.
                if (viewModel != null && !TextUtils.equals(s, viewModel.getMessageDraft().getValue())) {
                    viewModel.getMessageDraft().setValue(s.toString());
                }
            }
        });
        // 0x40 makes the first pass run every block.
        invalidateAll();
    }

    public void setViewModel(MessagesThreadViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    public void setTitleAppearance(int titleAppearance) {
        this.titleAppearance = titleAppearance;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleAppearance);
        requestRebind();
    }

    public void setBodyAppearance(int bodyAppearance) {
        this.bodyAppearance = bodyAppearance;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.bodyAppearance);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((MessagesThreadViewModel) variable);
        } else if (BR.titleAppearance == variableId) {
            setTitleAppearance((Integer) variable);
        } else if (BR.bodyAppearance == variableId) {
            setBodyAppearance((Integer) variable);
        } else {
            // Unknown ids return false and leave the flags alone.
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        MessagesThreadViewModel viewModel = this.viewModel;
        // 0x41 is a new view model or everything. Each slot is re-pointed at the current view
        // model's LiveData, or at null when there is none.
        if ((flags & 0x41L) != 0) {
            updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getMessageDraftLive());
            updateLiveDataRegistration(1, viewModel == null ? null : viewModel.isCreatingEnabled());
            updateLiveDataRegistration(2, viewModel == null ? null : viewModel.getSelectedThread());
        }
        // 0x63 is a new view model, a new title appearance, a new selected thread or everything. A
        // title appearance change alone therefore also resets the title and menu.
        if ((flags & 0x63L) != 0) {
            ThreadUI thread = viewModel == null ? null : viewModel.getSelectedThread().getValue();
            // Example: no selected thread, or a thread whose title is empty, shows the new_message
            // string.
            toolbar.setTitle(thread != null && !thread.getTitle().isEmpty()
                    ? thread.getTitle() : toolbar.getResources().getString(R.string.new_message));
            // 0 means no appearance was given, so the toolbar keeps its own style.
            if (titleAppearance != 0) {
                toolbar.setTitleTextAppearance(toolbar.getContext(), titleAppearance);
            }
            // The thread actions menu group shows only while a thread is selected.
            toolbar.getMenu().setGroupVisible(R.id.thread_actions, thread != null);
        }
        // 0x49 is a new view model, a draft change or everything. With no view model, the field
        // keeps whatever text it has.
        if ((flags & 0x49L) != 0 && viewModel != null) {
            String draft = viewModel.getMessageDraftLive().getValue();
            // The text is set only when it differs, so typing that already updated the draft does
            // not reset the field.
            if (!TextUtils.equals(draft, message.getText())) {
                message.setText(draft);
            }
        }
        // Every rebind: the chosen recipients change without a flag (the screen invalidates all).
        Boolean creating = viewModel == null ? null : viewModel.isCreatingEnabled().getValue();
        // A null creating state counts as not creating.
        boolean showRecipients = creating != null && creating;
        recipients.setVisibility(showRecipients ? View.VISIBLE : View.GONE);
        List<String> names = new ArrayList<>();
        if (viewModel != null) {
            for (RecipientUI recipient : viewModel.selectedRecipients.getValue()) {
                names.add(recipient.getFullName());
            }
        }
        // Shown only while creating and with at least one recipient chosen.
        selectedRecipients.setVisibility(showRecipients && !names.isEmpty() ? View.VISIBLE : View.GONE);
        // The text is updated even while hidden. Example: chosen recipients named A and B fill the
        // message_to string with "A, B".
        TextViewBindings.setTextIfChanged(selectedRecipients,
                selectedRecipients.getResources().getString(R.string.message_to, TextUtils.join(", ", names)));
        // 0x44 is a new body appearance or everything; 0 keeps the current style.
        if ((flags & 0x44L) != 0 && bodyAppearance != 0) {
            selectedRecipients.setTextAppearance(bodyAppearance);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than adds bits, since 0x40 alone satisfies every mask in
            // executeBindings.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Slot 0 maps to 0x8 and slot 1 to 0x10; any other slot maps to 0x20. 0x10 matches no
            // mask, so the creating state is picked up by the unconditional block that every
            // rebind runs. Returning true asks for that rebind.
            dirtyFlags |= localFieldId == 0 ? 0x8L : localFieldId == 1 ? 0x10L : 0x20L;
        }
        return true;
    }

    /**
     * Maps layout view ids to the binding slots 1 to 7 that mapBindings fills; the root's slot 0
     * is not listed.
     */
    public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.recipients, 2);
        viewIds.put(R.id.selected_recipients, 3);
        viewIds.put(R.id.recycler_view, 4);
        viewIds.put(R.id.sender_box, 5);
        viewIds.put(R.id.message, 6);
        viewIds.put(R.id.attach, 7);
    }
}
