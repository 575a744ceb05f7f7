/*
 * Dialog button handler with two modes. Mode 0 runs a decline action held as target and then
 * dismisses the dialog. Any other value tells the image editor view model to select its current
 * position again. The button index is ignored in both modes.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.imageeditor.ImageEditorViewModel;

import com.branelor.image_editor.ImageEditorActivity;

import app.util.Checks;
import kotlin.jvm.internal.Intrinsics;

public final class ModeDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public ModeDialogListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        switch (mode) {
            case 0:
                kotlin.jvm.functions.Function0 declineAction = (kotlin.jvm.functions.Function0) target;
                Checks.checkNotNullParameter(declineAction, "$declineAction");
                declineAction.invoke();
                // Dismiss comes after the action, so the action runs with the dialog still open.
                dialogInterface.dismiss();
                break;
            default:
                ImageEditorActivity activity = (ImageEditorActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ImageEditorViewModel vm = activity.viewModel();
                Object pos = activity.viewModel().currentPosition.getValue();
                // A null current position becomes 0, so with no selection the first item is
                // selected.
                if (pos == null) {
                    pos = (Object) 0;
                }
                Checks.checkNotNullExpressionValue(pos, "viewModel.currentPositio\u2026lected.value.orDefault(0)");
                int currentPosition = ((Number) pos).intValue();
                vm.selectPosition(currentPosition);
                break;
        }
    }
}
