/*
 * Observes LiveData values for eleven different screens or adapters, choosing the body by the type
 * fixed at construction and casting both the receiver and the emitted value to the classes that
 * case expects. Cases 0 to 9 are explicit, and any other type value treats the receiver as a
 * message thread fragment. Most cases copy view-model state into views by swapping lists into
 * adapters, enabling buttons or filling text. Two cases start background work through WorkManager:
 * one queues an auto-subscribe worker, and the other queues a message-thread worker and registers
 * a further observer on its status. A mismatch between type and receiver class surfaces as a
 * ClassCastException when the first value arrives.
 */
package app.listeners;

import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.branelor.app.application.auto_subscribe.AutoSubscribeWorker;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.submit_assignment.SubmitAssignmentFragment;
import com.branelor.app.submit_assignment.ViewAssignmentFragment;
import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker;
import com.branelor.auth.login.ui.LoginFragment;
import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.media.dining.ui.DiningFragment;
import com.branelor.media.events.ui.EventsFragment;
import com.branelor.newhope.R;
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import assessments.AssessmentAdapter;
import calendar.CalendarEvent;
import calendar.CalendarFilter;
import calendar.CalendarFilterType;
import dining.DiningInfo;
import dininglayout.DiningBinding;
import eventsui.EventsViewModel;
import helpers.ShowLater;
import imageitems.ImageEditorAdapter;
import imageitems.ImageItem;
import imagelayout.ImageEditorBinding;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import lists.ClickListFragment;
import main.MainBinding;
import observers.FilterObserver;
import review.ReviewFragment;
import reviewlayout.ReviewBinding;
import submitlayout.SubmitAssignmentBinding;
import app.messagethread.MessagesThreadBinding;
import app.ui.listeners.UiUtils;
import ui.WelcomeBackDialog;
import common.Event;

public final class ObserverDispatcher implements Observer {
    // Selects which observer body runs for the receiver.
    public final int type;
    /**
     * The screen or adapter that the selected case updates; this field keeps it referenced for as
     * long as the observer stays registered.
     */
    public final Object receiver;

    public ObserverDispatcher(Object obj, int i) {
        this.type = i;
        this.receiver = obj;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.receiver;
                Boolean visible = (Boolean) object;
                int mainActivityStable = MainActivity.$stable;
                // A null Boolean would throw on unboxing here. True defers showing the splash
                // screen, while false hides the splash screen and its background and then runs the
                // first-launch checks.
                if ((boolean) visible) {
                    MainBinding mainBinding = (MainBinding) mainActivity.getBinding();
                    // Posting hands ShowLater to the view's queue, so it runs on the main thread
                    // after this callback returns instead of inside it.
                    mainBinding.splashScreen.post(new ShowLater(mainActivity, 1));
                    return;
                } else {
                    MainBinding splashBinding = (MainBinding) mainActivity.getBinding();
                    // 8 is View.GONE, so the splash views stop taking layout space as well as
                    // becoming invisible.
                    splashBinding.splashScreen.setVisibility(8);
                    MainBinding backgroundBinding = (MainBinding) mainActivity.getBinding();
                    backgroundBinding.splashBackground.setVisibility(8);
                    // The auto-subscribe worker is queued only when the subscribed organization is
                    // blank, a current organization is set, and the stored first-subscription flag
                    // is still false.
                    if (StringsKt.isBlank(mainActivity.getViewModel().subscribedOrganization.getValue()) && !StringsKt.isBlank(mainActivity.getViewModel().currentOrganization.getValue()) && !mainActivity.getViewModel().preferences.preferences.getBoolean(AutoSubscribeWorker.SUBSCRIBED_TO_FIRST_ORGANIZATION, false))
                        WorkManager.getInstance(mainActivity).enqueue(new OneTimeWorkRequest.Builder(AutoSubscribeWorker.class).build());
                    // The welcome-back dialog is shown while "welcome_back_seen" is false. It gets
                    // the app name text from the layout and a MarkWelcomeBackSeenAction bound to
                    // this activity.
                    if (!mainActivity.getViewModel().preferences.preferences.getBoolean("welcome_back_seen", false)) {
                        WelcomeBackDialog.Companion welcomeBackCompanion = WelcomeBackDialog.Companion;
                        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        MainBinding textBinding = (MainBinding) mainActivity.getBinding();
                        welcomeBackCompanion.show(fragmentManager, R.string.welcome_back, R.string.we_ve_updated_the_look, textBinding.appNameText.getText().toString(), new MarkWelcomeBackSeenAction(mainActivity));
                        return;
                    }
                }
                return;
            case 1:
                ClickListFragment clickListFragment = (ClickListFragment) this.receiver;
                List clickListItems = (List) object;
                int clickListStable = ClickListFragment.$stable;
                ListAdapter clickListAdapter = clickListFragment.adapter;
                // The late-initialised adapter must exist before the first list arrives.
                // ListAdapter.submitList diffs the new list against the current one before
                // updating rows.
                if (clickListAdapter != null) {
                    clickListAdapter.submitList(clickListItems);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 2:
                SubmitAssignmentFragment submitAssignmentFragment = (SubmitAssignmentFragment) this.receiver;
                Boolean submitted = (Boolean) object;
                int submitAssignmentStable = SubmitAssignmentFragment.$stable;
                // A null value is ignored. For both true and false the keyboard is hidden, because
                // the code reads the flag but never branches on it.
                if (submitted != null) {
                    submitted.booleanValue();
                    View root = ((SubmitAssignmentBinding)submitAssignmentFragment.getBinding()).getRoot();
                    UiUtils.hideKeyboard(root);
                    return;
                }
                return;
            case 3:
                ViewAssignmentFragment viewAssignmentFragment = (ViewAssignmentFragment) this.receiver;
                Event messageEvent = (Event) object;
                int viewAssignmentStable = ViewAssignmentFragment.$stable;
                HashMap hashMap = new HashMap();
                // The event's content must be a String; it goes into the worker's input Data under
                // "message_id".
                hashMap.put("message_id", (String) messageEvent.content);
                Data inputData = new Data(hashMap);
                // Serialising the Data here checks it against WorkManager's size limit before the
                // request is built.
                Data.toByteArrayInternal(inputData);

                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(AssignmentMessageThreadWorker.class);
                requestBuilder.setInputData(inputData);

                // The request is built once so the same id is both enqueued and then looked up.
                // FilterObserver type 4 receives its status updates, scoped to the fragment's view
                // lifecycle so they stop when the view is destroyed.
                OneTimeWorkRequest workRequest = requestBuilder.build();

                ((WorkManager) viewAssignmentFragment.workManager.getValue()).enqueue(workRequest);

                ((WorkManager) viewAssignmentFragment.workManager.getValue()).getWorkInfoByIdLiveData(workRequest.getId()).observe(viewAssignmentFragment.getViewLifecycleOwner(), new FilterObserver(viewAssignmentFragment, 4));
                return;
            case 4:
                ReviewFragment reviewFragment = (ReviewFragment) this.receiver;
                Boolean loading = (Boolean) object;
                ReviewFragment.Companion reviewCompanion = ReviewFragment.Companion;
                ReviewBinding reviewBinding = reviewFragment.binding;
                if (reviewBinding != null) {
                    // Both buttons are disabled while loading is true and re-enabled when it is
                    // false; a null value would throw on unboxing.
                    reviewBinding.submitButton.setEnabled(!loading.booleanValue());
                    // The binding is read again before the second button, and each read repeats
                    // the late-init check.
                    ReviewBinding attachBinding = reviewFragment.binding;
                    if (attachBinding != null) {
                        attachBinding.attachButton.setEnabled(!loading.booleanValue());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 5:
                LoginFragment loginFragment = (LoginFragment) this.receiver;
                Boolean enabled = (Boolean) object;
                int loginStable = LoginFragment.$stable;
                OnBackPressedCallback onBackPressedCallback = loginFragment.onBackPressedCallback;
                // The back-press callback follows the observed flag; while it is enabled, it takes
                // the system back action before the default handling.
                onBackPressedCallback.setEnabled(enabled.booleanValue());
                return;
            case 6:
                ImageEditorActivity imageEditorActivity = (ImageEditorActivity) this.receiver;
                List<ImageItem> newImages = (ArrayList) object;
                int imageEditorStable = ImageEditorActivity.$stable;
                if (newImages != null) {
                    // The first image is auto-selected only while the crop view holds no cropped
                    // image, so an image already being edited is not replaced.
                    if (((ImageEditorBinding)imageEditorActivity.getBinding()).cropImageView.getCroppedImage() == null) {
                        ArrayList<ImageItem> currentImages = (ArrayList)imageEditorActivity.getViewModel().images.getValue();
                        if (currentImages != null) {
                            // Keeps the current list only when it is non-empty. A null or empty
                            // list skips auto-selection, and the adapter is still rebuilt below.
                            List<ImageItem> nonEmptyImages = (currentImages.isEmpty() ^ true) != false ? currentImages : null;
                            if (nonEmptyImages != null) {
                                ImageItem firstImage = CollectionsKt.firstOrNull(nonEmptyImages);
                                if (firstImage != null)
                                    imageEditorActivity.getViewModel().selectImage(firstImage);
                            }
                        }
                    }
                    // Each emitted list gets a brand-new adapter rather than an update to the old
                    // one. The adapter is then attached, and the editor is refreshed to match.
                    imageEditorActivity.imageEditorAdapter = new ImageEditorAdapter(newImages, imageEditorActivity.getViewModel(), imageEditorActivity.imageClickListener);
                    RecyclerView recyclerView = ((ImageEditorBinding)imageEditorActivity.getBinding()).imagesRecyclerView;
                    ImageEditorAdapter imageEditorAdapter = imageEditorActivity.imageEditorAdapter;
                    if (imageEditorAdapter != null) {
                        recyclerView.setAdapter(imageEditorAdapter);
                        imageEditorActivity.refreshEditor();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("imageEditorAdapter");
                        throw null;
                    }
                }
                return;
            case 7:
                DiningFragment diningFragment = (DiningFragment) this.receiver;
                DiningInfo diningInfo = (DiningInfo) object;
                int diningStable = DiningFragment.$stable;
                // noDisclaimer starts true and is cleared only for a non-null, non-empty
                // disclaimer. Both null and "" therefore fall back to the usda_disclaimer string
                // resource.
                boolean noDisclaimer = true;
                ((DiningBinding)diningFragment.getBinding()).disclaimerText.setEnabled(true);
                String disclaimer = diningInfo.disclaimer;
                if (disclaimer != null && disclaimer.length() != 0)
                    noDisclaimer = false;
                if (noDisclaimer) {
                    ((DiningBinding)diningFragment.getBinding()).disclaimerText.setText((CharSequence)diningFragment.getResources().getString(R.string.usda_disclaimer));
                    return;
                } else {
                    ((DiningBinding)diningFragment.getBinding()).disclaimerText.setText((CharSequence)diningInfo.disclaimer);
                    return;
                }
            case 8:
                EventsFragment eventsFragment = (EventsFragment) this.receiver;
                CalendarFilter calendarFilter = (CalendarFilter) object;
                int eventsStable = EventsFragment.$stable;
                // Filters of any other type are ignored here. An EVENTS filter replaces the view
                // model's event list and then calls applyFilter with null.
                if (calendarFilter.type == CalendarFilterType.EVENTS) {
                    EventsViewModel eventsViewModel = eventsFragment.getViewModel();
                    List<CalendarEvent> events = calendarFilter.events;
                    eventsViewModel.eventsList.setValue(events);
                    eventsFragment.getViewModel().applyFilter(null);
                    return;
                }
                return;
            case 9:
                SubmitAssessmentFragment submitAssessmentFragment = (SubmitAssessmentFragment) this.receiver;
                List assessmentItems = (List) object;
                ((AssessmentAdapter) submitAssessmentFragment.adapter.getValue()).submitList(assessmentItems);
                return;
            // Any type other than 0 to 9 treats the receiver as the message thread fragment and
            // passes the document list to its sender box.
            default:
                MessagesThreadFragment messagesThreadFragment = (MessagesThreadFragment) this.receiver;
                List documents = (List) object;
                int messagesThreadStable = MessagesThreadFragment.$stable;
                SenderCenterBox senderCenterBox = ((MessagesThreadBinding)messagesThreadFragment.getBinding()).senderBox;
                senderCenterBox.setDocuments(documents);
        }
    }
}
