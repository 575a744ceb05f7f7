/*
 * Click listener that dispatches on mode over four unrelated targets. Mode 0 accepts a got-it
 * dialog, 1 clears stored auth and resets state from the settings screen, 2 deletes a message from
 * the thread screen, and any other value submits text from an input layout. Each branch casts
 * target to the type its mode expects. The settings branch starts clearing auth on the IO
 * dispatcher and, without waiting for it, resets class and analytics state on the calling thread.
 */
package app.ui.listeners;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.analytics.AnalyticsSource;
import auth.AuthRepository;
import app.auth.ClearAuthBlock;
import app.cache.ClassesCache;
import classes.ClassesRepository;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import app.filters.ClassFilterState;
import app.filters.SortState;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import app.settings.SettingsViewModel;
import app.state.EmptyState;
import kotlin.text.StringsKt;
import app.ui.input.InputLayoutView;

import com.branelor.media.settings.ui.SettingsFragment;

import java.util.Objects;

import app.util.Checks;
import kotlin.jvm.internal.Intrinsics;

public final class ModeClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ModeClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                GotItDialog dialog = (GotItDialog) target;
                GotItDialog.Companion companion = GotItDialog.companion;
                Checks.checkNotNullParameter(dialog, "this$0");
                kotlin.jvm.functions.Function0<kotlin.Unit> acceptAction = dialog.onGotItPressed;
                if (acceptAction != null) {
                    // The callback runs before dismiss, so it runs while the dialog is still
                    // showing.
                    acceptAction.invoke();
                    dialog.dismiss();
                } else {
                    Checks.throwUninitializedPropertyAccess("onGotItPressed");
                    throw null;
                }
                break;
            case 1:
                SettingsFragment fragment = (SettingsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SettingsViewModel settingsVm = fragment.getViewModel();
                AuthRepository authRepo = settingsVm.authRepository;
                CoroutineScope scope = ViewModelKt.getViewModelScope(settingsVm);
                Objects.requireNonNull(authRepo);
                // The clear is launched in the view model's scope, so it is cancelled if that
                // scope ends first, and it runs at the same time as the resets below.
                BuildersKt.launch(scope, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ClearAuthBlock(authRepo));

                ClassesRepository classRepo = settingsVm.classesRepository;
                // The repository's state holders are reset and its cached class list and selection
                // dropped, so no earlier classes remain after the reset.
                classRepo.stateA.setValue(ClassesRepository.defaultValue);
                classRepo.selectedState.setValue(EmptyState.INSTANCE);
                ClassesCache cache = classRepo.cache;
                cache.classes = null;
                cache.selectedClass = null;

                AnalyticsSource analytics = settingsVm.analytics;
                // The analytics class filter, secondary state and sort go back to new default
                // values.
                analytics.classFilter.setValue(new ClassFilterState());
                analytics.stateC.setValue(EmptyState.INSTANCE);
                analytics.sort.setValue(new SortState());
                break;
            case 2:
                thread.AttachmentStatusFragment threadFragment = (thread.AttachmentStatusFragment) target;
                Intrinsics.checkNotNullParameter(threadFragment, "this$0");
                kotlin.jvm.functions.Function0<kotlin.Unit> deleteAction = threadFragment.onDeleteMessageSelected;
                if (deleteAction != null) {
                    deleteAction.invoke();
                    // closeThread runs only after the delete callback returns.
                    threadFragment.closeThread();
                } else {
                    Checks.throwUninitializedPropertyAccess("onDeleteMessageSelected");
                    throw null;
                }
                break;
            default:
                InputLayoutView inputView = (InputLayoutView) target;
                Checks.checkNotNullParameter(inputView, "this$0");
                // When there is no edit text, editable stays null, and only a visible attachments
                // or preview panel can allow a submit.
                EditText inputEdit = inputView.inputLayout.getEditText();
                android.text.Editable editable = null;
                if (inputEdit != null) {
                    Editable text = inputEdit.getText();
                    editable = text;
                }
                kotlin.jvm.functions.Function1<String, kotlin.Unit> onSubmitAction = inputView.onSubmit;
                boolean shouldSubmit = false;
                // Visibility 0 is View.VISIBLE. A shown attachments or preview panel allows
                // submitting even empty text; otherwise the text needs a non-whitespace character,
                // so "  " is not submitted.
                if (inputView.attachmentsView.getVisibility() == 0) {
                    shouldSubmit = true;
                } else if (inputView.previewView.getVisibility() == 0) {
                    shouldSubmit = true;
                } else {
                    shouldSubmit = editable != null && !StringsKt.isBlank(editable);
                }
                if (!shouldSubmit) {
                    // Setting the local copy of the callback to null is how a failed check skips
                    // the submit block.
                    onSubmitAction = null;
                }
                if (onSubmitAction != null) {
                    // The text is sent before the edit field and the layout are cleared.
                    inputView.onSubmit.invoke(String.valueOf(editable));
                    if (editable != null) {
                        editable.clear();
                    }
                    inputView.inputLayout.clear();
                }
                break;
        }
    }
}
