/*
 * Dialog button handler that runs a stored action and then dismisses the dialog, so the action
 * runs while the dialog is still open.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class AcceptDialogListener implements DialogInterface.OnClickListener {
    public final kotlin.jvm.functions.Function0 acceptAction;

    public AcceptDialogListener(kotlin.jvm.functions.Function0 acceptAction) {
        this.acceptAction = acceptAction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        kotlin.jvm.functions.Function0 action = this.acceptAction;
        app.util.Checks.checkNotNullParameter(action, "$acceptAction");
        action.invoke();
        dialogInterface.dismiss();
    }
}
