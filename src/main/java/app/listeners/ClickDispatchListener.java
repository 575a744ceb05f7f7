/*
 * Runs one of eight click actions, chosen by the integer type given at construction, on a receiver
 * object whose class must match that type. Each case casts the receiver without checking, so a
 * mismatched type and receiver fail with a ClassCastException only when the view is clicked. Types
 * 0 to 6 each have their own case, and any other value falls through to the attachment-options
 * action. The actions open a dialog, launch a document picker, navigate up or to a web page, call
 * the receiver's own handler, dismiss a dialog or report an attachment choice.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.core_ui.webview.WebViewFragment;
import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.materials.documents.ui.DocumentsFragment;
import com.branelor.media.settings.ui.SettingsFragment;
import com.branelor.newhope.R;

import review.PickerDialogFragment;
import app.rooms.thread.AttachmentOptionsFragment;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import manager.ManagerFunctions;
import review.ReviewFragment;

public final class ClickDispatchListener implements View.OnClickListener {
    // Selects which click handler runs for the receiver.
    public final int type;
    /**
     * The object the selected case acts on; it is cast inside onClick, so it must be an instance
     * of the class that the type value expects.
     */
    public final Object receiver;

    public ClickDispatchListener(Object obj, int i) {
        this.type = i;
        this.receiver = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity)this.receiver;
                int mainActivityStable = MainActivity.$stable;
                ManagerFunctions managerFunctions = mainActivity.managerFunctions;
                // A null managerFunctions means the late-initialised property was never assigned,
                // so the Kotlin check throws rather than calling showDialog on null.
                if (managerFunctions != null) {
                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                    managerFunctions.showDialog(fragmentManager);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("managerFunctions");
                    throw null;
                }
            case 1:
                ReviewFragment reviewFragment = (ReviewFragment)this.receiver;
                ReviewFragment.Companion reviewCompanion = ReviewFragment.Companion;
                // Asks the system for any openable document of any MIME type; the chosen result
                // comes back to the review fragment under request code 3344.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.setType("*/*");
                intent.addCategory("android.intent.category.OPENABLE");
                reviewFragment.startActivityForResult(intent, 3344);
                return;
            case 2:
                WebViewFragment webViewFragment = (WebViewFragment)this.receiver;
                WebViewFragment.Companion webViewCompanion = WebViewFragment.Companion;
                // Pops the web view destination off the navigation back stack, which returns to
                // the screen that opened it.
                NavHostFragment.findNavController(webViewFragment).navigateUp();
                return;
            case 3:
                final ImageEditorActivity imageEditorActivity = (ImageEditorActivity)this.receiver;
                int imageEditorStable = ImageEditorActivity.$stable;
                imageEditorActivity.onEditorButtonClick();
                return;
            case 4:
                DocumentsFragment documentsFragment = (DocumentsFragment)this.receiver;
                int documentsStable = DocumentsFragment.$stable;
                documentsFragment.onActionClick();
                return;
            case 5:
                SettingsFragment settingsFragment = (SettingsFragment)this.receiver;
                int settingsStable = SettingsFragment.$stable;
                // Opens the web view destination with a bundle whose "url" and "title" keys are
                // filled from string resources, so it shows the privacy policy page under its
                // title.
                NavHostFragment.findNavController(settingsFragment).navigate(R.id.webview_fragment_nav_graph, BundleKt.bundleOf(new Pair[] { new Pair("url", settingsFragment.getResources().getString(R.string.privacy_policy_url)), new Pair("title", settingsFragment.getResources().getString(R.string.privacy_policy_title)) }), null, null);
                return;
            case 6:
                PickerDialogFragment pickerDialogFragment = (PickerDialogFragment)this.receiver;
                pickerDialogFragment.dismiss();
                return;
            // Any type outside 0 to 6, including negative values, lands here and treats the
            // receiver as the attachment options fragment.
            default:
                AttachmentOptionsFragment attachmentOptionsFragment = (AttachmentOptionsFragment)this.receiver;
                Function1 onAttachmentOptionSelected = attachmentOptionsFragment.onAttachmentOptionSelected;
                if (onAttachmentOptionSelected != null) {
                    // Reports option 2 to the late-initialised callback; a callback that was never
                    // set throws instead.
                    onAttachmentOptionSelected.invoke(2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("onAttachmentOptionSelected");
                    throw null;
                }
        }
    }
}
