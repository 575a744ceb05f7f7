/*
 * Routes each value change to one of fourteen reactions, chosen by the integer kind given at
 * construction: cases 0 through 12 each have their own branch, and every other kind runs the
 * search-selection default. Each branch casts owner to the type it expects, such as a fragment or
 * a view model, and casts the emitted value to the type that branch expects, so kind, owner and
 * the observed data must be paired correctly or the first change fails with ClassCastException.
 * The reactions show dialogs and snackbars, feed lists to adapters, forward matching calendar
 * filters to view models, launch or route intents, and navigate back with a result. No state is
 * kept between calls beyond the two final fields.
 */
package app.observers;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.branelor.app.submit_assignment.SubmitAssignmentFragment;
import com.branelor.app.submit_assignment.ViewAssignmentFragment;
import com.branelor.auth.login.ui.LoginFragment;
import com.branelor.calendar.ui.CalendarView;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import com.branelor.media.athletics.ui.AthleticsFragment;
import com.branelor.media.dining.ui.DiningFragment;
import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import com.branelor.media.forms_v2.provider.domain.models.FormV2;
import com.branelor.media.news.ui.NewsFragment;
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet;
import com.branelor.newhope.R;
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;

import auth.User;
import adapters.ItemsAdapter;
import app.ui.listeners.BaseFragment;
import app.ui.listeners.UiUtils;
import assignment.ViewAssignmentBinding;
import athletics.AthleticsBinding;
import androidx.core.os.BundleKt;
import kotlin.collections.CollectionsKt;
import dining.DiningViewModel;
import events.ThreadEvent;
import calendar.CalendarEvent;
import calendar.CalendarFilter;
import calendar.CalendarFilterType;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import login.LoginBinding;
import androidx.navigation.NavController;
import news.NewsViewModel;
import permissions.PermissionsManager;
import runtime.Checks;
import kotlin.jvm.internal.Intrinsics;
import search.SearchFragment;
import selection.FilterOption;
import staff.StaffViewModel;
import common.Event;
import common.Resource;
import thread.ThreadViewModel;
import kotlin.Pair;
import viewmodel.ResultViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Shared observer whose reaction to a new value is chosen by {@code kind}; {@code owner} is the
 * object the reaction works on.
 */
public final class CallbackObserver implements Observer {
    /**
     * Selects the branch in onChanged. Values 0 to 12 each have their own case, and any other
     * value, including negatives, runs the default branch.
     */
    public final int kind;
    /**
     * Cast afresh on every change to the type the chosen branch needs. Nothing checks it at
     * construction, so a mismatch only shows up when a value arrives.
     */
    public final Object owner;

    public CallbackObserver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        // Empty fallback text, replaced in case 8 by the form name and in case 10 by the url extra
        // when those are present.
        String str = "";
        switch (kind) {
            case 0: {
                SubmitAssignmentFragment this_ = (SubmitAssignmentFragment) owner;
                Boolean showDialog = (Boolean) obj;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullExpressionValue(showDialog, "showDialog");
                // True asks for confirmation through a dialog whose listener receives the
                // fragment. False leaves straight away by popping the navigation back stack.
                if (showDialog) {
                    UiUtils.showDialog(this_.requireContext(), R.string.create_exit_title, R.string.create_exit_message, new ExitConfirmListener(this_));
                    return;
                } else {
                    androidx.navigation.fragment.NavHostFragment.findNavController(this_).popBackStack();
                    return;
                }
            }
            case 1: {
                BaseFragment this_ = (ViewAssignmentFragment) owner;
                Integer it = (Integer) obj;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Shows the emitted Integer, checked to be non-null, in a snackbar anchored to the
                // binding root.
                View root = ((ViewAssignmentBinding) this_.getBinding()).root;
                Checks.checkValue(root, "binding.root");
                Checks.checkValue(it, "it");
                UiUtils.showSnackbar(root, it, true);
                return;
            }
            case 2: {
                BaseFragment this_ = (LoginFragment) owner;
                Boolean it = (Boolean) obj;
                int i = LoginFragment.DEFAULT_POSITION;
                Checks.checkParameter(this_, "this$0");
                // Any non-null Boolean hides the keyboard, true or false alike, because the result
                // of booleanValue is discarded. Only null does nothing.
                if (it != null) {
                    it.booleanValue();
                    View root = ((LoginBinding) this_.getBinding()).root;
                    Checks.checkValue(root, "binding.root");
                    UiUtils.hideKeyboard(root);
                    return;
                }
                return;
            }
            case 3: {
                CalendarView this_ = (CalendarView) owner;
                Integer it = (Integer) obj;
                int i = CalendarView.DEFAULT_POSITION;
                Checks.checkParameter(this_, "this$0");
                ViewPager2 viewPager2 = this_.binding.pager;
                Checks.checkValue(it, "it");
                // Moves the pager to the emitted index with smooth scrolling turned off. A null
                // index fails the check before the pager is touched.
                viewPager2.setCurrentItem(it, false);
                return;
            }
            case 4: {
                ClassSectionMenuFragment this_ = (ClassSectionMenuFragment) owner;
                List it = (List) obj;
                int i = ClassSectionMenuFragment.DEFAULT_POSITION;
                Checks.checkParameter(this_, "this$0");
                androidx.recyclerview.widget.ListAdapter adapter = this_.adapter;
                // If the adapter field was never set, throwUninitialized is called and the throw
                // null after it raises NullPointerException if that call returns, so the list is
                // not dropped silently.
                if (adapter != null) {
                    adapter.submitList(it);
                    return;
                } else {
                    Checks.throwUninitialized("adapter");
                    throw null;
                }
            }
            case 5: {
                AthleticsFragment this_ = (AthleticsFragment) owner;
                Resource it = (Resource) obj;
                int i = AthleticsFragment.DEFAULT_POSITION;
                Checks.checkParameter(this_, "this$0");
                // Loading states are ignored. Any other state updates the screen from the items
                // the adapter already holds, not from the payload in the Resource.
                if (!(it instanceof Resource.Loading)) {
                    ViewGroup list = ((AthleticsBinding) this_.getBinding()).list;
                    ItemsAdapter adapter = this_.adapter;
                    if (adapter == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    Collection items = adapter.getItems();
                    // 0 is View.VISIBLE and 8 is View.GONE. Items present show the list and hide
                    // the empty view. Null or empty items hide the list and show the empty view.
                    list.setVisibility(items != null && !items.isEmpty() ? 0 : 8);
                    TextView emptyView = ((AthleticsBinding) this_.getBinding()).emptyView;
                    ItemsAdapter adapter2 = this_.adapter;
                    if (adapter2 == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    Collection items2 = adapter2.getItems();
                    emptyView.setVisibility(items2 != null && !items2.isEmpty() ? 8 : 0);
                    ItemsAdapter adapter3 = this_.adapter;
                    if (adapter3 == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    Collection items3 = adapter3.getItems();
                    // With items present, the list scrolls back to its first row and the app bar
                    // expands. An empty or null item collection skips both steps.
                    if (items3 != null && !items3.isEmpty()) {
                        ((AthleticsBinding) this_.getBinding()).list.scrollToPosition(0);
                        ((AthleticsBinding) this_.getBinding()).appBar.setExpanded(true);
                        return;
                    }
                    return;
                }
                return;
            }
            case 6: {
                DiningFragment this_ = (DiningFragment) owner;
                CalendarFilter calendarFilter = (CalendarFilter) obj;
                int i = DiningFragment.DEFAULT_POSITION;
                Checks.checkParameter(this_, "this$0");
                // Only DINING filters apply here. A filter of any other type returns without
                // touching the view model.
                if (calendarFilter.type == CalendarFilterType.DINING) {
                    DiningViewModel viewModel = this_.getViewModel();
                    List<CalendarEvent> events = calendarFilter.events;
                    Objects.requireNonNull(viewModel);
                    Checks.checkParameter(events, "array");
                    // The events are stored first and load(null) runs second. Swapping the two
                    // would start the load before the new events are in place.
                    viewModel.events.setValue(events);
                    this_.getViewModel().load(null);
                    return;
                }
                return;
            }
            case 7: {
                ResultViewModel this_ = (ResultViewModel) owner;
                Resource it = (Resource) obj;
                Checks.checkParameter(this_, "this$0");
                // Only Success copies its data into the owner's data field, cast to
                // MutableLiveData. Loading and other states leave the last value in place.
                if (it instanceof Resource.Success) {
                    ((MutableLiveData) this_.data).setValue(it.getData());
                    return;
                }
                return;
            }
            case 8: {
                FormV2DetailsFragment this_ = (FormV2DetailsFragment) owner;
                Event event = (Event) obj;
                int i = FormV2DetailsFragment.DEFAULT_POSITION;
                Checks.checkParameter(this_, "this$0");
                // A null event, or a null content from getContentIfNotHandled, ends the branch
                // with no effect.
                if (event == null) {
                    return;
                }
                Boolean isError = (Boolean) event.getContentIfNotHandled();
                if (isError == null) {
                    return;
                }
                // True means the submission failed. The error snackbar is shown and the fragment
                // stays on screen.
                if (isError.booleanValue()) {
                    View root = ((forms.FormV2DetailsBinding) this_.getBinding()).getRoot();
                    Checks.checkValue(root, "binding.root");
                    String msg = this_.getString(R.string.submit_form_error);
                    Checks.checkValue(msg, "getString(R.string.submit_form_error)");
                    UiUtils.showSnackbar(root, msg, true);
                    return;
                }
                // On success, the form name is used, or the empty default if the form or its name
                // is null. It is written under the key formResult into the previous back-stack
                // entry's saved state, then the back stack is popped. With no previous entry the
                // result is skipped, but the pop still happens.
                String name = null;
                FormV2 formV2 = this_.getViewModel().form;
                if (formV2 != null) {
                    name = formV2.getName();
                }
                if (name != null) {
                    str = name;
                }
                androidx.navigation.NavBackStackEntry entry = androidx.navigation.fragment.NavHostFragment.findNavController(this_).getPreviousBackStackEntry();
                SavedStateHandle savedStateHandle = entry == null ? null : entry.getSavedStateHandle();
                if (savedStateHandle != null) {
                    savedStateHandle.set("formResult", str);
                }
                androidx.navigation.fragment.NavHostFragment.findNavController(this_).popBackStack();
                return;
            }
            case 9: {
                NewsFragment this_ = (NewsFragment) owner;
                CalendarFilter calendarFilter = (CalendarFilter) obj;
                int i = NewsFragment.DEFAULT_POSITION;
                Checks.checkParameter(this_, "this$0");
                // Same steps as the DINING case, but gated on the NEWS filter type and applied to
                // the news view model.
                if (calendarFilter.type == CalendarFilterType.NEWS) {
                    NewsViewModel viewModel = this_.getViewModel();
                    List<CalendarEvent> events = calendarFilter.events;
                    Objects.requireNonNull(viewModel);
                    Checks.checkParameter(events, "array");
                    viewModel.events.setValue(events);
                    this_.getViewModel().load(null);
                    return;
                }
                return;
            }
            case 10: {
                StaffDetailBottomSheet this_ = (StaffDetailBottomSheet) owner;
                Intent intent = (Intent) obj;
                int i = StaffDetailBottomSheet.DEFAULT_POSITION;
                Checks.checkParameter(this_, "this$0");
                // A null intent returns at once, and the pending action is not cleared.
                if (intent == null) {
                    return;
                }
                // A CALL intent needs the CALL_PHONE runtime permission. With the permission, the
                // call starts and the action is cleared. Without it, the permission is requested
                // with request code 154 and the action is left pending.
                if (Checks.areEqual(intent.getAction(), "android.intent.action.CALL")) {
                    PermissionsManager permissionsManager = this_.permissionsManager;
                    if (permissionsManager == null) {
                        Checks.throwUninitialized("permissionsManager");
                        throw null;
                    }
                    if (permissionsManager.hasPermission(this_.requireContext(), "android.permission.CALL_PHONE")) {
                        this_.startActivity(intent);
                        StaffViewModel.clearAction(this_.getViewModel(), null, 1);
                        return;
                    } else {
                        // The field is read again here, so it gets its own uninitialized check.
                        PermissionsManager permissionsManager2 = this_.permissionsManager;
                        if (permissionsManager2 != null) {
                            permissionsManager2.requestPermission(this_, 154, "android.permission.CALL_PHONE");
                            return;
                        } else {
                            Checks.throwUninitialized("permissionsManager");
                            throw null;
                        }
                    }
                } else if (Checks.areEqual(intent.getAction(), "android.intent.action.VIEW")) {
                    // A VIEW intent opens the web view destination instead of being started as an
                    // activity. The bundle carries the url extra, or the empty default when it is
                    // absent, and an empty title.
                    NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(this_);
                    String stringExtra = intent.getStringExtra("url");
                    if (stringExtra != null) {
                        str = stringExtra;
                    }
                    navController.navigate(R.id.webview_fragment_nav_graph, BundleKt.bundleOf(new Pair("url", str), new Pair("title", "")), null, null);
                } else {
                    // Any other action, including a null action, is started as an activity
                    // unchanged.
                    this_.startActivity(intent);
                }
                // Reached after the VIEW and other-action paths. The CALL path returns earlier,
                // after doing its own clearing or permission request.
                StaffViewModel.clearAction(this_.getViewModel(), null, 1);
                return;
            }
            case 11: {
                MessagesThreadFragment this_ = (MessagesThreadFragment) owner;
                List it = (List) obj;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Same adapter pattern as case 4, applied to the recipients adapter. If the field
                // is unset, the uninitialized check fires.
                androidx.recyclerview.widget.ListAdapter recipientsAdapter = this_.recipientsAdapter;
                if (recipientsAdapter != null) {
                    recipientsAdapter.submitList(it);
                    return;
                } else {
                    Checks.throwUninitialized("recipientsAdapter");
                    throw null;
                }
            }
            case 12: {
                ThreadViewModel viewModel = (ThreadViewModel) owner;
                ThreadEvent it = (ThreadEvent) obj;
                Checks.checkParameter(viewModel, "this$0");
                // Forwards only events for the current session account's id whose status is 1. For
                // example, status 1 with another account id is dropped, and so is status 0 with
                // the current id. postValue lets the event come from any thread.
                if (it != null && Intrinsics.areEqual(it.accountId, ((User) viewModel.session.state.getValue().account).getId()) && it.status == 1) {
                    viewModel.updates.postValue(it);
                    return;
                }
                return;
            }
            default: {
                SearchFragment this_ = (SearchFragment) owner;
                List it = (List) obj;
                SearchFragment.Companion companion = SearchFragment.Companion;
                Checks.checkParameter(this_, "this$0");
                Checks.checkValue(it, "it");
                // A non-empty selection passes its first option to onSingleSelection. An empty one
                // calls onNoFilterSelected and dismisses. Both paths then carry on to the
                // multi-selection step below.
                if (!it.isEmpty()) {
                    Function1 onSingleSelection = this_.onSingleSelection;
                    if (onSingleSelection == null) {
                        Checks.throwUninitialized("onSingleSelection");
                        throw null;
                    }
                    onSingleSelection.invoke((FilterOption) CollectionsKt.first(it));
                } else {
                    Function0 onNoFilterSelected = this_.onNoFilterSelected;
                    if (onNoFilterSelected == null) {
                        Checks.throwUninitialized("onNoFilterSelected");
                        throw null;
                    }
                    onNoFilterSelected.invoke();
                    this_.dismiss();
                }
                Function1 onMultiSelection = this_.onMultiSelection;
                if (onMultiSelection == null) {
                    Checks.throwUninitialized("onMultiSelection");
                    throw null;
                }
                // Copies the selection into a new ArrayList presized to the list's size, casting
                // each element to FilterOption. An element of another type throws
                // ClassCastException before onMultiSelection runs.
                ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(it, 10));
                Iterator iterator = it.iterator();
                while (iterator.hasNext()) {
                    arrayList.add((FilterOption) iterator.next());
                }
                onMultiSelection.invoke(arrayList);
                // Dismisses after the multi-selection callback. On the empty path this is the
                // second dismiss call.
                this_.dismiss();
                return;
            }
        }
    }
}
