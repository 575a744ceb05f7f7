/*
 * Passes LiveData values to one of seven observer bodies, chosen by the type fixed at
 * construction, and casts the receiver and the value to what that case expects. The cases open the
 * sections menu, go back, style the review screen, act on navigation events, highlight the events
 * filter, load a form, or feed a members adapter. Any type above 5 selects the members adapter.
 * Cases 0 and 1 ignore the emitted value and react only to the fact that it changed.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.media.events.ui.EventsFragment;
import com.branelor.media.forms.ui.FormsFragment;
import com.branelor.newhope.R;
import com.branelor.rooms.message_thread.ui.MessagesThreadMembersFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import calendar.CalendarEvent;
import calendar.CalendarFilter;
import calendar.CalendarFilterType;
import eventsfilter.EventsFilterAdapter;
import eventslayout.EventsBinding;
import eventsui.EventsViewModel;
import forms.FormsViewModel;
import formslayout.FormsBinding;
import kotlin.jvm.internal.Intrinsics;
import members.MembersAdapter;
import review.ReviewFragment;
import reviewlayout.ReviewBinding;
import sections.SectionsMenuFragment;
import ui.NavigationEvent;
import ui.NavigationFragment;
import app.ui.listeners.UiUtils;
import common.Event;

public final class ViewStateObserver implements Observer {
    // Selects which observer body runs for the receiver.
    public final int type;
    /**
     * The screen or adapter the selected case updates; each case casts it without checking.
     */
    public final Object receiver;

    public ViewStateObserver(Object obj, int i) {
        this.type = i;
        this.receiver = obj;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.type) {
            case 0: {
                MainActivity mainActivity = (MainActivity)this.receiver;
                int mainActivityStable = MainActivity.$stable;
                // Every emission shows a new SectionsMenuFragment instance, whatever the value.
                mainActivity.showFragment(new SectionsMenuFragment());
                return;
            }
            case 1: {
                SectionsMenuFragment sectionsMenuFragment = (SectionsMenuFragment)this.receiver;
                int sectionsMenuStable = SectionsMenuFragment.$stable;
                // Every emission forwards a back press to the host activity; requireActivity
                // throws if the fragment is detached.
                sectionsMenuFragment.requireActivity().onBackPressed();
                return;
            }
            case 2:
                ReviewFragment reviewFragment = (ReviewFragment)this.receiver;
                Integer color = (Integer) object;
                ReviewFragment.Companion reviewCompanion = ReviewFragment.Companion;
                ReviewBinding reviewBinding = reviewFragment.binding;
                if (reviewBinding != null) {
                    // The title is read from the view model when the color arrives, so the title
                    // and the status bar update together. The status bar is tinted only when the
                    // activity, window and decor view all exist, while the toolbar and views are
                    // bound regardless.
                    reviewBinding.titleText.setText((CharSequence)reviewFragment.getViewModel().title.getValue());
                    Activity activity = reviewFragment.getActivity();
                    if (activity != null) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            View decorView = window.getDecorView();
                            if (decorView != null)
                                UiUtils.setStatusBarColor(decorView, color, false);
                        }
                    }
                    reviewFragment.setToolbarVisible(true);
                    reviewFragment.bindViews();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 3:
                NavigationFragment navigationFragment = (NavigationFragment)this.receiver;
                Event navigationWrapper = (Event) object;
                int navigationStable = NavigationFragment.$stable;
                // A null wrapper or null content skips navigation. Only ActionNavigate and
                // ActionBack are handled, and other event kinds are dropped.
                if (navigationWrapper != null) {
                    NavigationEvent navigationEvent = (NavigationEvent)navigationWrapper.getContentIfNotHandled();
                    if (navigationEvent != null)
                        if (navigationEvent instanceof NavigationEvent.ActionNavigate) {
                            NavController navController = NavHostFragment.findNavController(navigationFragment);
                            NavDirections directions = ((NavigationEvent.ActionNavigate)navigationEvent).directions;
                            // The shared-element map is empty, so the Extras carry no transition
                            // views. The directions supply the action id and arguments, and no
                            // NavOptions are passed.
                            LinkedHashMap<View, String> sharedElements = new LinkedHashMap<View, String>();
                            FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder().addSharedElements(sharedElements).build();
                            navController.navigate(directions.getActionId(), directions.getArguments(), null, extras);
                        } else if (navigationEvent instanceof NavigationEvent.ActionBack)
                            NavHostFragment.findNavController(navigationFragment).popBackStack();
                }
                return;
            case 4:
                EventsFragment eventsFragment = (EventsFragment)this.receiver;
                CalendarEvent calendarEvent = (CalendarEvent) object;
                int eventsStable = EventsFragment.$stable;
                EventsViewModel eventsViewModel = eventsFragment.getViewModel();
                // A null event yields a null id, which clears the filter adapter's selection.
                Long selectedId = (Long)((calendarEvent == null) ? null : calendarEvent.id);
                EventsFilterAdapter eventsFilterAdapter = eventsViewModel.filterAdapter;
                if (!Objects.equals(selectedId, eventsFilterAdapter.selectedId))
                    eventsFilterAdapter.selectedId = (Long) selectedId;
                // The adapter is redrawn even when the selected id did not change.
                eventsFilterAdapter.notifyDataSetChanged();
                View filterView = ((EventsBinding)eventsFragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.events_filter);
                if (filterView != null) {
                    filterView.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    // Alpha 255 makes the circle fully opaque when an event is selected, and 25
                    // out of 255 leaves it faint otherwise. The icon tint switches between
                    // colorOnPrimary and colorPrimary to match.
                    filterView.getBackground().setAlpha((calendarEvent != null) ? 255 : 25 );
                }
                ((EventsBinding)eventsFragment.getBinding()).toolbar.getMenu().findItem(R.id.events_filter).getIcon().setTint(UiUtils.getThemeColor(eventsFragment.requireContext(), (calendarEvent != null) ? R.attr.colorOnPrimary : R.attr.colorPrimary));
                return;
            case 5:
                FormsFragment formsFragment = (FormsFragment)this.receiver;
                CalendarFilter calendarFilter = (CalendarFilter) object;
                int formsStable = FormsFragment.$stable;
                // Only FORMS filters update this screen. The app bar is expanded so the new title
                // shows, and then the form URL is published to the view model.
                if (calendarFilter.type == CalendarFilterType.FORMS) {
                    ((FormsBinding)formsFragment.getBinding()).appBarLayout.setExpanded(true);
                    ((FormsBinding)formsFragment.getBinding()).titleText.setText((CharSequence)calendarFilter.title);
                    FormsViewModel formsViewModel = formsFragment.getViewModel();
                    String url = calendarFilter.url;
                    formsViewModel.formUrl.setValue(url);
                    return;
                }
                return;
            // Types 6 and above, and negative values, treat the receiver as a MembersAdapter and
            // submit the emitted member list to it.
            default:
                MembersAdapter membersAdapter = (MembersAdapter)this.receiver;
                List members = (List) object;
                membersAdapter.submitList(members);
        }
    }
}
