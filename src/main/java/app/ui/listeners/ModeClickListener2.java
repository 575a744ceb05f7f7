/*
 * Click listener with three modes: 0 dismisses a HaveQuestionView, 1 drives a download button
 * according to its state, and any other value dismisses a ConfirmationDialog.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.dialogs.ConfirmationDialog;

import com.branelor.core_ui.HaveQuestionView;
import com.branelor.core_ui.customviews.DownloadButtonProgress;

import app.util.Checks;
import kotlin.jvm.internal.Intrinsics;

public final class ModeClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ModeClickListener2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                HaveQuestionView view2 = (HaveQuestionView) target;
                Intrinsics.checkNotNullParameter(view2, "this$0");
                view2.onDismiss();
                break;
            case 1:
                DownloadButtonProgress progressButton = (DownloadButtonProgress) target;
                Intrinsics.checkNotNullParameter(progressButton, "this$0");
                // State code 0 starts a download only when the button is enabled. Code 2 sets
                // loading to the enabled flag, so state 2 with enabled false calls
                // setLoading(false). Any other code does nothing.
                int state = app.download.DownloadStates.stateOf(progressButton.downloadState);
                if (state != 0) {
                    if (state == 2) {
                        progressButton.setLoading(progressButton.enabled);
                    }
                } else if (progressButton.enabled) {
                    progressButton.onDownload.invoke();
                    // The reset runs after the download callback returns.
                    progressButton.reset();
                }
                break;
            default:
                ConfirmationDialog fragment = (ConfirmationDialog) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                break;
        }
    }
}
