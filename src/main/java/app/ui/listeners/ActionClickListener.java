/*
 * One click listener serves three screens, and mode decides how target is cast and what runs. Mode
 * 0 sends the question text from a HaveQuestionView, 1 confirms and closes a ConfirmationDialog,
 * and any other value resends a message and closes the thread screen. The type of target must
 * match the mode, or the cast throws ClassCastException.
 */
package app.ui.listeners;

import android.view.View;

import thread.AttachmentStatusFragment;
import app.ui.dialogs.ConfirmationDialog;

import com.branelor.core_ui.HaveQuestionView;

import app.util.Checks;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                HaveQuestionView view2 = (HaveQuestionView) target;
                Intrinsics.checkNotNullParameter(view2, "this$0");
                HaveQuestionView.OnSendMessageListener listener = view2.sendListener;
                if (listener != null) {
                    listener.onSend(view2.getQuestionText());
                } else {
                    // When no send listener is set, the case is reported through the
                    // uninitialized-property helper and no text is sent.
                    Checks.throwUninitializedPropertyAccess("onSendMessageOnClickListener");
                    throw null;
                }
                break;
            case 1:
                ConfirmationDialog dialog = (ConfirmationDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The confirm callback runs before dismiss, so it still sees the dialog showing.
                dialog.onConfirm.invoke();
                dialog.dismiss();
                break;
            default:
                AttachmentStatusFragment fragment = (AttachmentStatusFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.functions.Function0<kotlin.Unit> resendAction = fragment.onResendMessageSelected;
                if (resendAction != null) {
                    // The resend callback finishes before the thread screen is closed.
                    resendAction.invoke();
                    fragment.closeThread();
                } else {
                    Checks.throwUninitializedPropertyAccess("onResendMessageSelected");
                    throw null;
                }
                break;
        }
    }
}
