/*
 * Routes each value from an observed LiveData to one of nine handlers, chosen by the selector
 * passed at construction. The target is cast to the concrete screen for that handler, so a
 * selector paired with the wrong kind of target fails with a ClassCastException when the first
 * value arrives. The handlers cover several screens: they apply a calendar filter to the combined
 * feed, react to a session Result in the main activity, show assignment data and messages, reload
 * a documents folder, build a calendar-insert intent for an athletics event, and hand form lists
 * to adapters. The whole dispatch runs inside one try block, and anything it throws is rethrown
 * unchanged through sneakyThrow.
 */
package app.observers2;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.branelor.app.home.combined.ui.CombinedFeedFragment;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.submit_assignment.AssignmentUI;
import com.branelor.app.submit_assignment.SubmitAssignmentFragment;
import com.branelor.app.submit_assignment.ViewAssignmentFragment;
import com.branelor.auth.login.ui.LoginFragment;
import com.branelor.materials.documents.ui.DocumentsFragment;
import com.branelor.media.athletics.ui.AthleticsFragment;
import com.branelor.media.forms_v2.ui.FormsV2ListFragment;
import com.branelor.media.notifications.ui.NotificationsFragment;
import com.branelor.newhope.R;

import athletics.AthleticsEvent;
import b0.DocumentsMapper;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import f1.FormItem;
import f1.FormsAdapter;
import session.SessionManager;
import session.SessionRefreshJob;
import submitlayout.SubmitAssignmentBinding;
import assignment.ViewAssignmentBinding;
import home.FeedFilterState;
import calendar.CalendarEvent;
import calendar.CalendarEvent2;
import calendar.CalendarFilter;
import calendar.CalendarFilterType;
import l8.ListItem;
import m8.DocumentsRepository;
import m8.DocumentsSource;
import kotlinx.coroutines.Dispatchers;
import util.ValidationUtils;
import kotlin.collections.CollectionsKt;
import results.Result;
import p8.ItemsViewModel;
import app.ui.listeners.BaseFragment;
import app.ui.listeners.UiUtils;
import login.LoginBinding;
import main.MainBinding;
import app.filters.SourceObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

// Observer shared by several screens; type selects which one handles the value.
public final class EventObserver implements Observer
{
    /**
     * Selects the handler: 0 to 7 map to their own cases, and any other value falls to the
     * default, which expects a NotificationsFragment target.
     */
    public final int type;
    /**
     * Screen the handler acts on. Every case casts it to one concrete type, so it has to agree
     * with type.
     */
    public final Object target;
    
    /**
     * The target comes first and the selector second, which is the reverse of the field order.
     */
    public EventObserver(final Object target, int n) {
        this.type = n;
        this.target = target;
    }
    
    @Override
    public final void onChanged(final Object o) {
        // The whole switch is wrapped so checked exceptions leave through sneakyThrow
        // unwrapped.
        try {
            switch (type) {
                case 0: {
                    final CombinedFeedFragment combinedFeedFragment = (CombinedFeedFragment)target;
                    final CalendarEvent2 calendarEvent2 = (CalendarEvent2)o;
                    final CalendarFilter filter = calendarEvent2.filter;
                    final CombinedFilterViewModel filterViewModel = combinedFeedFragment.getFilterViewModel();
                    final long filterId = filter.id;
                    final FeedFilterState filterState = filterViewModel.filterState;
                    final Long selectedFilterId = filterState.selectedFilterId;
                    // The filter state is written and refreshed only when nothing is selected yet
                    // or the id differs. With selected 5 and incoming 5 nothing refreshes; with
                    // selected null and incoming 5 the id is set to 5 and refresh runs.
                    if (selectedFilterId == null || filterId != selectedFilterId.longValue()) {
                        filterState.selectedFilterId = filterId;
                        filterState.refresh();
                    }
                    final CombinedFilterViewModel viewModel = combinedFeedFragment.getFilterViewModel();
                    final Iterable filterList = filter.filters;
                    // The initial capacity is the filter list's size when it is a Collection,
                    // otherwise 10.
                    final ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filterList, 10));
                    // Each calendar event is mapped to a list item from its id and name, in source
                    // order.
                    for (CalendarEvent calendarEvent : (Iterable<CalendarEvent>)filterList) {
                        list.add(viewModel.filterMapper.map(calendarEvent.id, calendarEvent.name));
                    }
                    // Both values are posted, so observers receive them later on the main thread;
                    // the selected filter is cleared whenever a new item list arrives.
                    viewModel.filterItems.postValue(list);
                    viewModel.selectedFilter.postValue(null);
                    return;
                }
                case 1: {
                    final MainActivity mainActivity = (MainActivity)target;
                    final Result result = (Result)o;
                    final ViewGroup contentLayout = ((MainBinding)mainActivity.getBinding()).contentLayout;
                    // 8 is View.GONE and 0 is View.VISIBLE. A Loading result matches neither
                    // branch, so the content stays hidden while loading.
                    int visibility = 8;
                    if (result instanceof Result.Success) {
                        // The rooms graph is installed only if navigation has not been handled yet
                        // and the current user id passes validation; otherwise, if reselectTab is
                        // set, the home tab is clicked instead.
                        if (!mainActivity.navigationHandled && ValidationUtils.isValid(mainActivity.getViewModel().currentUserId.getValue())) {
                            mainActivity.getNavController().setGraph(R.navigation.rooms_navigation_graph);
                            mainActivity.getViewModel().onRoomsOpened();
                        }
                        else if (mainActivity.reselectTab) {
                            ((MainBinding)mainActivity.getBinding()).homeTab.performClick();
                        }
                        final SessionManager sessionController = mainActivity.getSessionController();
                        // The session refresh runs on the IO dispatcher inside the activity's
                        // lifecycle scope, so it is cancelled when the activity is destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SessionRefreshJob(sessionController));
                        visibility = 0;
                    }
                    else if (!(result instanceof Result.Loading)) {
                        // Any result that is neither Success nor Loading clears the stored session
                        // first and still makes the content visible.
                        mainActivity.getSessionController().store.clear();
                        // An error with code -1 sends the user back to the login screen
                        if ((result instanceof Result.Error ? ((Result.Error)result).code : 0) == -1) {
                            mainActivity.getNavController().setGraph(R.navigation.login_nav_graph);
                        }
                        visibility = 0;
                    }
                    contentLayout.setVisibility(visibility);
                    return;
                }
                case 2: {
                    final BaseFragment assignmentFragment = (SubmitAssignmentFragment)target;
                    final AssignmentUI assignmentUI = (AssignmentUI)o;
                    final View root = ((SubmitAssignmentBinding)assignmentFragment.getBinding()).root;
                    // The form is visible only when the assignment id is non-empty; an id of ""
                    // gives GONE.
                    root.setVisibility(assignmentUI.getId().length() > 0 ? 0 : 8);
                    ((SubmitAssignmentBinding)assignmentFragment.getBinding()).messageBox.setTeacherHint(assignmentUI.getTeacher().getFullName());
                    return;
                }
                case 3: {
                    final BaseFragment viewAssignmentFragment = (ViewAssignmentFragment)target;
                    final Integer message = (Integer)o;
                    final View root = ((ViewAssignmentBinding)viewAssignmentFragment.getBinding()).root;
                    // The snackbar is attached to the root before the screen navigates up.
                    UiUtils.showSnackbar(root, message);
                    androidx.navigation.fragment.NavHostFragment.findNavController(viewAssignmentFragment).navigateUp();
                    return;
                }
                case 4: {
                    final BaseFragment loginFragment = (LoginFragment)target;
                    final String message = (String)o;
                    final View root = ((LoginBinding)loginFragment.getBinding()).root;
                    UiUtils.showSnackbar(root, message);
                    return;
                }
                case 5: {
                    final DocumentsFragment documentsFragment = (DocumentsFragment)target;
                    final CalendarFilter filter = (CalendarFilter)o;
                    // Filters of any type other than DOCUMENTS are ignored by this screen.
                    if (filter.type == CalendarFilterType.DOCUMENTS) {
                        final ItemsViewModel viewModel = documentsFragment.getDocumentsViewModel();
                        final CalendarEvent2 currentEvent = viewModel.currentEvent.getValue();
                        // The key falls back to "" when there is no current event or the event has
                        // no name.
                        String key = "";
                        if (currentEvent != null) {
                            final String name = currentEvent.name;
                            if (name != null) {
                                key = name;
                            }
                        }
                        // A reload happens only when the folder name changes. If the current event
                        // is "Math" and folderName already holds "Math", nothing is posted or
                        // added.
                        if (!Intrinsics.areEqual(key, viewModel.folderName.getValue())) {
                            viewModel.folderName.postValue(key);
                            viewModel.itemsChanged.postValue(Boolean.FALSE);
                            final DocumentsRepository repository = viewModel.repository;
                            // The repository flow is turned into LiveData, and each emission is
                            // mapped through DocumentsMapper. The mapped value is then fed into
                            // items through a SourceObserver with selector 7. Every folder change
                            // adds one more source.
                            viewModel.items.addSource(Transformations.map(androidx.lifecycle.FlowLiveDataConversions.asLiveData(new DocumentsSource(repository).flow), DocumentsMapper.INSTANCE), new SourceObserver(viewModel, 7));
                        }
                    }
                    return;
                }
                case 6: {
                    final Fragment athleticsFragment = (AthleticsFragment)target;
                    final AthleticsEvent athleticsEvent = (AthleticsEvent)o;
                    // Builds a calendar insert intent; the extra keys are CalendarContract event
                    // column names.
                    final Intent intent = new Intent("android.intent.action.INSERT");
                    intent.setType("vnd.android.cursor.item/event");
                    final String title = athleticsEvent.title;
                    // A non-empty title is used as given. Failing that, a versus event gets a
                    // formatted title from the team and opponent names. Any other event gets no
                    // title extra.
                    if (title != null && title.length() != 0) {
                        intent.putExtra("title", athleticsEvent.title);
                    }
                    else if (athleticsEvent.isVersus) {
                        final String currentTitle = athleticsEvent.title;
                        if (currentTitle == null || currentTitle.length() == 0) {
                            intent.putExtra("title", athleticsFragment.requireContext().getString(R.string.versus_event_title, athleticsEvent.teamName, athleticsEvent.opponentName));
                        }
                    }
                    final String location = athleticsEvent.location;
                    if (location != null && location.length() != 0) {
                        intent.putExtra("eventLocation", athleticsEvent.location);
                    }
                    // The start is parsed with the default locale and time zone. A null start is
                    // parsed as "", which throws ParseException.
                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    final String startDate = athleticsEvent.startDate;
                    final Date date;
                    try {
                        date = simpleDateFormat.parse(startDate != null ? startDate : "");
                    } catch (java.text.ParseException e) {
                        // An unparseable start ends the handler without launching anything.
                        return;
                    }
                    final Long noTime = null;
                    // The begin time is the parsed start in epoch milliseconds.
                    intent.putExtra("beginTime", date != null ? Long.valueOf(date.getTime()) : noTime);
                    // 2 matches CalendarContract ACCESS_PRIVATE and 0 matches AVAILABILITY_BUSY.
                    intent.putExtra("accessLevel", 2);
                    intent.putExtra("availability", 0);
                    // Nothing is started if no installed app handles the insert action.
                    try {
                        athleticsFragment.startActivity(intent);
                    } catch (android.content.ActivityNotFoundException e) {
                        return;
                    }
                    return;
                }
                case 7: {
                    final FormsV2ListFragment formsV2ListFragment = (FormsV2ListFragment)target;
                    final List<FormItem> formItem = (List<FormItem>)o;
                    final FormsAdapter adapter = formsV2ListFragment.adapter;
                    // The form items replace the list shown by the forms adapter.
                    adapter.submitList(formItem);
                    return;
                }
                default: {
                    // Reached for every selector other than 0 to 7.
                    final NotificationsFragment notificationsFragment = (NotificationsFragment)target;
                    final List<FormItem> formItem = (List<FormItem>)o;
                    final FormsAdapter adapter = notificationsFragment.adapter;
                    adapter.submitList(formItem);
                    return;
                }
            }
        }
        catch (Throwable thrown) {
            // sneakyThrow never returns; the throw form only tells the compiler that control ends
            // here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as a ParseException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
