/*
 * Binds a RecipientUI to a selectable row and handles clicks on it. setRecipient, setViewModel, a
 * change to the recipient's isSelected observable and invalidateAll set dirty bits 0x2, 0x4, 0x1
 * and 0x8; executeBindings reads them once, shows either the avatar or the selected icon, loads
 * avatar, role and name, and installs the row's click listener. A click copies the view model's
 * selected list, adds this recipient if it is absent, publishes the list and launches
 * SelectRecipientsCoroutine with every selected user id. The observable is registered again on
 * each selection pass, so a later set on it marks bit 0x1 and rebinds the icons.
 */
package app.messagethread;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBindings;
import app.callback.BindingClickListener;
import kotlin.collections.CollectionsKt;
import app.extensions.ImageViewBindingsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.rooms.thread.MessagesThreadViewModel;
import app.rooms.thread.SelectRecipientsCoroutine;
import androidx.lifecycle.ViewModelKt;

import com.branelor.newhope.R;
import com.branelor.rooms.message_thread.ui.models.RecipientUI;

import java.util.ArrayList;

public class RecipientItemBinding extends RecipientItemBaseBinding implements BindingClickListener.Listener {
    // Binds the views of the inflated layout.
    public RecipientItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: root 0, avatar 1, check 2, name 3, role 4 and barrier 5, the barrier being
        // found through viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private RecipientItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 = the recipient's selection state is observed.
        super(bindingComponent, root, 1
                ,(Barrier) bindings[5]
                ,(ImageView) bindings[1]
                ,(ImageView) bindings[2]
                ,(TextView) bindings[3]
        );
        this.avatarImage.setTag(null);
        this.selectedIcon.setTag(null);

        // rootLayout and roleText are held in this class because the base has no fields for them;
        // executeBindings writes to both.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roleText = (TextView) bindings[4];
        this.roleText.setTag(null);
        this.nameText.setTag(null);

        // Attaches this binding to the root view.
        root.setTag(R.id.dataBinding, this);
        // Built before invalidateAll so it exists when the first pass with bit 0x8 installs it on
        // rootLayout; 1 is the sourceId that onClick receives.
        this.rootClickListener = new BindingClickListener(this, 1);

        invalidateAll();
    }
    public final ConstraintLayout rootLayout;
    public final TextView roleText;
    public final View.OnClickListener rootClickListener;

    // Applies the pending bindings to the views.
    @Override
    public void executeBindings() {
        long oldDirtyFlags;
        synchronized(this) {
            // Copies and clears the dirty flags.
            oldDirtyFlags = dirtyFlags;
            // Bits set by setters or by the observable callback during this pass stay in
            // dirtyFlags for the next one.
            dirtyFlags = 0L;
        }
        final RecipientUI recipient = this.recipient;
        // 0xb covers a selection change, a new recipient and a full invalidate; the view-model bit
        // 0x4 is in no mask here, because onClick reads this.viewModel directly.
        long selectionDirty = oldDirtyFlags & 0xbL;
        ObservableBoolean recipientIsSelected = null;
        String recipientFullName = null;
        // Holds the selection state first, then its negation (the avatar shows when not selected).
        boolean avatarVisible = false;
        int recipientPlaceHolderFontColor;
        int recipientRole;
        int recipientPlaceHolderBackgroundColor;
        String recipientAvatarUrl;
        boolean selected;

        if (selectionDirty != 0) {
            // Profile fields are read only for a new recipient or a full invalidate; on a pure
            // selection change the else branch's nulls are never written, because the block at the
            // end also requires 0xa.
            if ((oldDirtyFlags & 0xaL) != 0 && recipient != null) {
                recipientPlaceHolderFontColor = recipient.getPlaceHolderFontColor();
                recipientRole = recipient.getRole();
                recipientAvatarUrl = recipient.getAvatarUrl();
                recipientFullName = recipient.getFullName();
                recipientPlaceHolderBackgroundColor = recipient.getPlaceHolderBackgroundColor();
            } else {
                recipientAvatarUrl = null;
                recipientFullName = null;
                recipientPlaceHolderFontColor = 0;
                recipientRole = 0;
                recipientPlaceHolderBackgroundColor = 0;
            }
            if (recipient != null) {
                recipientIsSelected = recipient.isSelected();
            }
            // Registers the current observable as local field 0 so its changes reach
            // onFieldChange; passing null when there is no recipient removes the earlier
            // registration.
            updateRegistration(0, recipientIsSelected);
            if (recipientIsSelected != null) {
                avatarVisible = recipientIsSelected.get();
            }
            selected = avatarVisible;
            // Example: isSelected true gives selected true and avatarVisible false, so the check
            // replaces the avatar; a null observable leaves the check hidden and the avatar shown.
            avatarVisible ^= true;
        } else {
            recipientAvatarUrl = null;
            selected = false;
            recipientPlaceHolderFontColor = 0;
            recipientRole = 0;
            recipientPlaceHolderBackgroundColor = 0;
        }
        if (selectionDirty != 0) {
            ImageViewBindingsKt.setVisible(this.avatarImage, avatarVisible);
            ImageViewBindingsKt.setVisible(this.selectedIcon, selected);
        }
        if ((oldDirtyFlags & 0xaL) != 0) {
            ImageViewBindingsKt.loadRoundImage(this.avatarImage, recipientAvatarUrl, recipientFullName, null, recipientPlaceHolderBackgroundColor, recipientPlaceHolderFontColor);
            // The int role goes to the setText(int) overload, which reads it as a string resource
            // id.
            this.roleText.setText(recipientRole);
            TextViewBindings.setTextIfChanged(this.nameText, recipientFullName);
        }
        if ((oldDirtyFlags & 0x8L) != 0) {
            // Runs only on a full invalidate, so a new recipient alone does not reinstall the
            // listener.
            this.rootLayout.setOnClickListener(rootClickListener);
        }
    }
    // Bits of the bindings that still have to be applied.
    public long dirtyFlags = -1L;

    // Indicates whether the binding still has pending expressions waiting to run.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Marks every binding as dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x8 and drops other bits; 0x8 alone passes both 0xb and 0xa, so every view
            // is rebound and the listener is installed again.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    // Called when an observed field changes.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the isSelected observable registered in executeBindings, and it
                // is the only local field.
                return onChangeRecipientIsSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    // Marks the selection bindings dirty when the recipient's selection state changes.
    private boolean onChangeRecipientIsSelected(ObservableBoolean recipientIsSelected, int fieldId) {
        boolean recipientIsSelectedBoolean = false;
        switch (fieldId) {
            // 0 = any property of the observable
            case 0: {
                synchronized(this) {
                    // Sets 0x1 and returns true so the framework schedules a rebind; any other
                    // field id changes nothing and returns false.
                    dirtyFlags |= 0x1L;
                    recipientIsSelectedBoolean = true;
                }
            }
        }
        return recipientIsSelectedBoolean;
    }
    // Adds the clicked recipient to the view model's selection and starts updating the selected user ids.
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg0) {
        RecipientUI recipientUI = this.recipient;
        MessagesThreadViewModel viewModel = this.viewModel;

        // With no view model, a click does nothing.
        if (viewModel != null) {
            MutableStateFlow selectedRecipients = viewModel.selectedRecipients;
            ArrayList<RecipientUI> list = new ArrayList<>();
            list.addAll(viewModel.selectedRecipients.getValue());
            // contains uses equals, so a recipient already in the list is not added twice, and
            // onRecipientAdded runs only for a new one; with selection [A], clicking B gives [A,
            // B], and clicking A again keeps [A].
            if (!list.contains(recipientUI)) {
                // Setting the observable triggers onChangeRecipientIsSelected, so this row rebinds
                // to show the check.
                recipientUI.isSelected().set(true);
                list.add(recipientUI);
                viewModel.onRecipientAdded();
            }
            // Publishes a fresh list on every click, even when it is unchanged; MutableStateFlow
            // does not emit a value equal to its current one.
            selectedRecipients.setValue(list);
            Iterable value = viewModel.selectedRecipients.getValue();
            // collectionSizeOrDefault uses the selection's size as the initial capacity, or 10 for
            // an iterable that is not a collection.
            ArrayList<String> userIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
            for (RecipientUI selectedRecipient : (Iterable<RecipientUI>) value) {
                userIds.add(selectedRecipient.getUserId());
            }
            // Launched in the view model's scope with an empty context and default start on every
            // click, including repeat clicks, with ids in selection order.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SelectRecipientsCoroutine(viewModel, userIds));
        }
    }
    @Override
    public void setViewModel(MessagesThreadViewModel viewModel) {
        // The field is read at click time; since no view depends on bit 0x4, the rebind requested
        // here changes nothing on screen.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setRecipient(RecipientUI recipientUI) {
        // ORs 0x2, so the next pass reloads the profile fields and registers the new recipient's
        // isSelected observable.
        this.recipient = recipientUI;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    // Sets a layout variable by its BR id.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for the recipient and viewModel ids; a value of the wrong type throws
        // ClassCastException at the cast.
        if (com.branelor.newhope.BR.recipient == variableId) {
            setRecipient((RecipientUI) variable);
        } else if (com.branelor.newhope.BR.viewModel == variableId) {
            setViewModel((MessagesThreadViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
    // Maps view ids to their index in the bindings array.
    public static final android.util.SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.barrier, 5);
    }
}
