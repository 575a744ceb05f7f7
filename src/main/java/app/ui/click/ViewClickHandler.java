/*
 * Serves as one click listener for several screens: caseIndex picks the action and target is the
 * object that action works on. onClick casts target to the type its case expects, so a handler
 * built with a mismatched pair fails with ClassCastException on click. Actions include dismissing
 * or finishing a screen, navigating up, opening a picker dialog, invoking an attachment callback
 * and collapsing a search view. Any index outside 0 to 5 falls to the search case.
 */
package app.ui.click;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.branelor.core_ui.HaveQuestionView;
import com.branelor.gallery.GalleryActivity;
import com.branelor.media.settings.ui.SettingsFragment;

import app.rooms.thread.AttachmentOptionsFragment;

import review.DialogListener;
import review.PickerDialogFragment;
import review.ReviewFragment;

import search.SearchFragment;
import databinding.SearchFragmentBinding;

public final class ViewClickHandler implements View.OnClickListener {
    // Selects which click action this listener performs on the target.
    public final int caseIndex;
    /**
     * Object the chosen case acts on; its required type depends on caseIndex. For example, index 3
     * needs a GalleryActivity.
     */
    public final Object target;

    public ViewClickHandler(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0: {
                HelpFragment fragment = (HelpFragment) this.target;
                // Throws NullPointerException when target is null; every case starts with the same
                // check.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                break;
            }
            case 1: {
                ReviewFragment fragment = (ReviewFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                // The dialog reports back through a listener that wraps the review fragment. It is
                // shown on that fragment's parent manager under the tag javaClass.
                DialogListener dialogListener = new DialogListener(fragment);
                PickerDialogFragment pickerDialogFragment = new PickerDialogFragment();
                pickerDialogFragment.listener = dialogListener;
                pickerDialogFragment.show(fragmentManager, "javaClass");
                break;
            }
            case 2: {
                HaveQuestionView questionView = (HaveQuestionView) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(questionView, "this$0");
                questionView.handleClick();
                break;
            }
            case 3: {
                Activity activity = (GalleryActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
            }
            case 4: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Goes back one step in the navigation graph that hosts the settings fragment.
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp();
                break;
            }
            case 5: {
                AttachmentOptionsFragment fragment = (AttachmentOptionsFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.functions.Function1 callback = fragment.onAttachmentOptionSelected;
                // An unset callback throws UninitializedPropertyAccessException naming the
                // property; the throw that follows is never reached.
                if (callback == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("onAttachmentOptionSelected");
                    throw null;
                }
                // Passes the fixed option value 3 to the callback.
                callback.invoke(3);
                break;
            }
            default: {
                SearchFragment fragment = (SearchFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                SearchFragmentBinding searchFragmentBinding = fragment.binding;
                if (searchFragmentBinding != null) {
                    // Collapses the search view back to its icon; an unset binding instead throws
                    // UninitializedPropertyAccessException.
                    searchFragmentBinding.searchView.setIconified(true);
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                break;
            }
        }
    }
}
