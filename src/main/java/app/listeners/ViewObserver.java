/*
 * Routes LiveData changes to one of eight screen handlers, chosen by the kind given at
 * construction. The handlers cover main-activity startup and notification handling, assignment
 * submission display, login keyboard hiding, calendar list updates, athletics link opening, form
 * required-question warnings, closing a message thread, and stream post counts. target holds the
 * screen object that the chosen handler casts to. Kind and target must therefore be built as a
 * matching pair, or the cast fails at the first change. The type of the observed value also
 * depends on kind: Boolean, AssignmentUI, List, AthleticsEvent or PostCount.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.ui.listeners.UiUtils;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.submit_assignment.AssignmentUI;
import com.branelor.app.submit_assignment.ViewAssignmentFragment;
import com.branelor.auth.login.ui.LoginFragment;
import com.branelor.calendar.ui.CalendarView;
import com.branelor.media.athletics.ui.AthleticsFragment;
import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import com.branelor.newhope.R;
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;
import com.branelor.rooms.streams.ui.StreamsFragment;

import forms.FormV2DetailsBinding;

import assignment.ViewAssignmentBinding;

import posts.PostCount;

import streams.StreamsBinding;

import java.util.Arrays;
import java.util.List;

import organization.OrganizationFetch;
import organization.OrganizationSource;

import athletics.AthleticsEvent;

import preferences.SavedValue;


import login.LoginBinding;

// Shared observer for several screens; kind selects which screen's handler runs.
public final class ViewObserver implements Observer {
    /**
     * Values 0 to 6 select their own case; any other value, negatives included, falls to the
     * streams post-count handler.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                Boolean value = (Boolean) obj;
                if (value != null) {
                    MainActivityViewModel vm = activity.getViewModel();
                    // Missing extras become 0 and empty strings, so the checks below only need
                    // isEmpty rather than null tests.
                    long longExtra = activity.getIntent().getLongExtra("open_notifications_section", 0L);
                    String stringExtra = activity.getIntent().getStringExtra("content");
                    String notificationContent = stringExtra == null ? "" : stringExtra;
                    String contentTypeExtra = activity.getIntent().getStringExtra("content_type");
                    String notificationContentType = contentTypeExtra == null ? "" : contentTypeExtra;
                    // These are stored before the branch below reads them back through a second
                    // getViewModel() call, so the decision uses this intent's values.
                    vm.openNotificationsSection = longExtra;
                    vm.content = notificationContent;
                    vm.contentType = notificationContentType;
                    MainActivityViewModel viewModel = activity.getViewModel();
                    // Takes the open-content path unless initialization is still required and the
                    // intent carried neither content nor content type. For example, initRequired
                    // true with content_type "post" still opens content, while initRequired true
                    // with both empty starts initialization instead. initRequired and initialized
                    // are unboxed directly, so both must hold non-null values.
                    if (!viewModel.initRequired.getValue().booleanValue() || !viewModel.contentType.isEmpty() || !viewModel.content.isEmpty()) {
                        if (viewModel.initialized.getValue().booleanValue()) {
                            SavedValue<Boolean> openContentFlag = viewModel.openContentEvent.getValue();
                            // orFalse treats a missing event or a missing flag as false, so
                            // nothing opens until the event holds true.
                            if (util.ValidationUtils.orFalse(openContentFlag == null ? null : openContentFlag.getValue())) {
                                viewModel.resetOpenContent();
                                // With neither content field set, the notifications section opens;
                                // any content or content type routes to openContent instead.
                                if (util.ValidationUtils.isNullOrEmpty(viewModel.contentType) && util.ValidationUtils.isNullOrEmpty(viewModel.content)) {
                                    viewModel.openNotifications();
                                } else {
                                    viewModel.openContent();
                                }
                            }
                        }
                    } else {
                        // OrganizationFetch runs when collection starts, then each organization
                        // emission goes to InitSchoolAppCoroutine. The collection lives in
                        // viewModelScope, so it ends when the view model is cleared.
                        kotlinx.coroutines.flow.Flow organizationFlow = kotlinx.coroutines.flow.FlowKt.onStart(new OrganizationSource(viewModel.organizationRepository).flow, new OrganizationFetch(viewModel.organizationRepository));
                        kotlinx.coroutines.flow.Flow organizationUpdates = kotlinx.coroutines.flow.FlowKt.onEach(organizationFlow, new InitSchoolAppCoroutine(viewModel));
                        kotlinx.coroutines.flow.FlowKt.launchIn(organizationUpdates, androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel));
                        // API failures from the school app repository are collected alongside the
                        // organization stream in the same scope, each passed to
                        // InitSchoolAppErrorCoroutine.
                        kotlinx.coroutines.flow.Flow apiFailureUpdates = kotlinx.coroutines.flow.FlowKt.onEach(viewModel.schoolAppRepository.apiFailures, new InitSchoolAppErrorCoroutine(viewModel));
                        kotlinx.coroutines.flow.FlowKt.launchIn(apiFailureUpdates, androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel));
                    }
                }
                return;
            case 1:
                ViewAssignmentFragment assignmentFragment = (ViewAssignmentFragment) this.target;
                AssignmentUI assignment = (AssignmentUI) obj;
                View assignmentRoot = ((ViewAssignmentBinding) assignmentFragment.getBinding()).getRoot();
                // 0 and 8 are View.VISIBLE and View.GONE, so an assignment with an empty id hides
                // the whole screen.
                assignmentRoot.setVisibility(assignment.getId().length() > 0 ? 0 : 8);
                TextView contentView = ((ViewAssignmentBinding) assignmentFragment.getBinding()).submissionContent;
                String content = assignment.getSubmission().getContent().getContent();
                // An empty submission body shows a placeholder string instead of blank text.
                if (content.length() == 0) {
                    content = assignmentFragment.getString(R.string.empty_submission_text_placeholder);
                }
                contentView.setText(content);
                TextView gradeView = ((ViewAssignmentBinding) assignmentFragment.getBinding()).submissionGrade;
                String gradeFormat = assignmentFragment.getString(R.string.submission_grade);
                // The format string receives the grade first and the maximum points second; for
                // example, a grade of 8 out of 10 fills its two placeholders in that order. copyOf
                // keeps both elements.
                Object[] gradeArgs = {assignment.getSubmission().getGrade(), assignment.getMaxPoints()};
                String grade = String.format(gradeFormat, Arrays.copyOf(gradeArgs, 2));
                gradeView.setText(grade);
                ((ViewAssignmentBinding) assignmentFragment.getBinding()).submissionFeedback.setText(assignment.getSubmission().getFeedback());
                return;
            case 2:
                LoginFragment loginFragment = (LoginFragment) this.target;
                Boolean loginEvent = (Boolean) obj;
                // A null change is skipped; any non-null value, true or false, hides the keyboard.
                if (loginEvent != null) {
                    View loginRoot = ((LoginBinding) loginFragment.getBinding()).getRoot();
                    UiUtils.hideKeyboard(loginRoot);
                }
                return;
            case 3:
                CalendarView calendarView = (CalendarView) this.target;
                List list = (List) obj;
                // The whole new list is handed to the adapter through submitList, replacing what
                // it showed.
                calendarView.adapter.submitList(list);
                return;
            case 4:
                AthleticsFragment athleticsFragment = (AthleticsFragment) this.target;
                AthleticsEvent athleticsEvent = (AthleticsEvent) obj;
                // The event supplies both the label and the link that are passed to the opener,
                // using the fragment's context.
                UiUtils.openLink(athleticsFragment.requireContext(), athleticsEvent.label, athleticsEvent.link);
                return;
            case 5:
                FormV2DetailsFragment fragment = (FormV2DetailsFragment) this.target;
                Boolean pending = (Boolean) obj;
                // pending is unboxed, so a null value is not accepted here. The flag is stored on
                // the fragment before the label reads it back below.
                boolean hasPending = pending.booleanValue();
                fragment.requiredPending = hasPending;
                // The snackbar appears only when required questions are pending; a false value
                // just hides the label.
                if (hasPending) {
                    View formRoot = ((FormV2DetailsBinding) fragment.getBinding()).getRoot();
                    UiUtils.showSnackbar(formRoot, R.string.required_questions_error, true);
                }
                View label = ((FormV2DetailsBinding) fragment.getBinding()).requiredPendingLabel;
                label.setVisibility(fragment.requiredPending ? 0 : 8);
                return;
            case 6:
                MessagesThreadFragment messagesFragment = (MessagesThreadFragment) this.target;
                // The observed value is ignored; any change navigates up from the thread screen.
                androidx.navigation.fragment.NavHostFragment.findNavController(messagesFragment).navigateUp();
                return;
            default:
                StreamsFragment streamsFragment = (StreamsFragment) this.target;
                PostCount postCount = (PostCount) obj;
                // count serves as both the plural selector and the format argument; for example,
                // in English 1 picks the singular form and 5 the plural.
                int count = postCount.count;
                ((StreamsBinding) streamsFragment.getBinding()).postCount.setText(streamsFragment.getResources().getQuantityString(R.plurals.post_count, count, Integer.valueOf(count)));
                return;
        }
    }

    /**
     * Arguments arrive target first, kind second.
     */
    public ViewObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
