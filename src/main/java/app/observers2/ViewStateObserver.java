/*
 * Routes each observed value to one of ten handlers, chosen by the selector given at construction,
 * and casts the target to the screen or view model that handler expects. The handlers set feed
 * visibility, show snackbars, fill adapters, enable or disable review buttons, and load a
 * social-login page. Others open the image editor dialog, replace a placeholder row in an item
 * list, apply dining and news category filters with toolbar highlighting, set a settings title,
 * and pass images to the message sender box. Nothing is caught here, so exceptions from a handler
 * reach the LiveData dispatch directly.
 */
package app.observers2;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import com.branelor.app.home.combined.ui.CombinedFeedFragment;
import com.branelor.app.submit_assignment.SubmitAssignmentFragment;
import com.branelor.app.submit_assignment.ViewAssignmentFragment;
import com.branelor.auth.login.ui.LoginFragment;
import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.media.dining.ui.DiningFragment;
import com.branelor.media.news.ui.NewsFragment;
import com.branelor.media.settings.ui.SettingsFragment;
import com.branelor.newhope.R;
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox;

import news.NewsFilterState;
import g8.ImageEditorCallback;
import g8.ImageEditorDialog;
import submitlayout.SubmitAssignmentBinding;
import dining.DiningViewModel;
import dininglayout.DiningBinding;
import calendar.CalendarEvent;
import dining.DiningFilterState;
import l8.ListItem;
import review.ReviewFragment;
import results.Result;
import p8.ItemsViewModel;
import app.ui.listeners.BaseFragment;
import app.ui.listeners.UiUtils;
import app.messagethread.MessagesThreadBinding;
import settings.SettingsBinding;
import settings.SettingsItem;
import settings.SettingsItemData;
import login.LoginBinding;
import news.NewsViewModel;
import home.CombinedFeedBinding;
import newslayout.NewsBinding;
import app.login.listeners.EmptyValueCallback;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// Observer shared by several screens; type selects which one handles the value.
public final class ViewStateObserver implements Observer {
    /**
     * Values 0 to 9 pick a case, and any other value falls to the default, which expects a
     * MessagesThreadFragment.
     */
    public final int type;
    /**
     * Cast per case, so it has to match type.
     */
    public final Object target;

    public ViewStateObserver(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (type) {
            case 0: {
                final CombinedFeedFragment combinedFeedFragment = (CombinedFeedFragment) target;
                final Result result = (Result) o;
                // While loading, the container keeps its previous visibility. Afterwards it is
                // shown only if the feed items are non-null and non-empty.
                if (!(result instanceof Result.Loading)) {
                    final ViewGroup feedContainer = ((CombinedFeedBinding) combinedFeedFragment.getBinding()).feedContainer;
                    final Collection collection = combinedFeedFragment.getFeedViewModel().getFeedItems();
                    feedContainer.setVisibility(collection != null && !collection.isEmpty() ? 0 : 8);
                }
                return;
            }
            case 1: {
                final BaseFragment submitAssignmentFragment = (SubmitAssignmentFragment) target;
                final Integer message = (Integer) o;
                final View root = ((SubmitAssignmentBinding) submitAssignmentFragment.getBinding()).root;
                UiUtils.showSnackbar(root, message);
                return;
            }
            case 2: {
                final ViewAssignmentFragment viewAssignmentFragment = (ViewAssignmentFragment) target;
                final List list = (List) o;
                final ListAdapter adapter = viewAssignmentFragment.adapter;
                adapter.submitList(list);
                return;
            }
            case 3: {
                final ReviewFragment reviewFragment = (ReviewFragment) target;
                final Boolean isBusy = (Boolean) o;
                // Both buttons are disabled while busy and re-enabled when the value turns false.
                reviewFragment.binding.submitButton.setEnabled(!isBusy);
                reviewFragment.binding.closeButton.setEnabled(!isBusy);
                return;
            }
            case 4: {
                final LoginFragment loginFragment = (LoginFragment) target;
                final String socialLoginUrl = (String) o;
                // Session cookies are removed asynchronously before the page loads; the callback
                // receives the removal result.
                CookieManager.getInstance().removeSessionCookies(EmptyValueCallback.INSTANCE);
                final LoginFragment.LoginWebClient webClient = (LoginFragment.LoginWebClient) loginFragment.webClientDelegate.getValue();
                // The URL is stored on the web client before the web view starts loading it.
                webClient.socialLoginUrl = socialLoginUrl;
                ((LoginBinding) loginFragment.getBinding()).webView.loadUrl(socialLoginUrl);
                ((LoginBinding) loginFragment.getBinding()).webView.clearView();
                return;
            }
            case 5: {
                final ImageEditorActivity imageEditorActivity = (ImageEditorActivity) target;
                final Integer value = (Integer) o;
                value.intValue();
                final FragmentManager fragmentManager = imageEditorActivity.getSupportFragmentManager();
                final ImageEditorCallback callback = new ImageEditorCallback(imageEditorActivity);
                final ImageEditorDialog dialog = new ImageEditorDialog();
                dialog.callback = callback;
                // The dialog is tagged with its class's simple name in the fragment manager.
                dialog.show(fragmentManager, ImageEditorDialog.class.getSimpleName());
                return;
            }
            case 6: {
                final ItemsViewModel itemsViewModel = (ItemsViewModel) target;
                final Result result = (Result) o;
                // Loading results are skipped; only finished results change the list.
                if (!(result instanceof Result.Loading)) {
                    // The current list is changed in place and then published again.
                    final List list = itemsViewModel.currentItems();
                    // Swap out the entry with id -2, if any, for the new item
                    final Iterator iterator = list.iterator();
                    Object current;
                    // Finds the first item whose id is -2. With ids [5, -2, 7], the -2 entry is
                    // removed and the new data appended, giving [5, 7, new]. With no -2 entry, [5,
                    // 7] becomes [5, 7, new].
                    do {
                        if (!iterator.hasNext()) {
                            current = null;
                            break;
                        }
                        current = iterator.next();
                    } while (((ListItem) current).getId() != -2L);
                    final ListItem placeholder = (ListItem) current;
                    if (placeholder != null) {
                        list.remove(placeholder);
                        list.add(result.getData());
                    } else {
                        list.add(result.getData());
                    }
                    // items is set synchronously with setValue, so it is updated before the posted
                    // values that follow are delivered.
                    itemsViewModel.items.setValue(list);
                    itemsViewModel.createdItem.postValue(new Result.Success<>(result.getData(), null, 0));
                    // The new item becomes the selected one.
                    itemsViewModel.selectedItemId.postValue(((ListItem) result.getData()).getId());
                    itemsViewModel.itemsChanged.postValue(Boolean.TRUE);
                    return;
                }
                return;
            }
            case 7: {
                final DiningFragment diningFragment = (DiningFragment) target;
                final CalendarEvent category = (CalendarEvent) o;
                final DiningViewModel diningViewModel = diningFragment.getDiningViewModel();
                Long id = null;
                if (category != null) {
                    id = category.id;
                }
                final DiningFilterState filterState = diningViewModel.filterState;
                // The category id changes only when it differs, but the filter is refreshed on
                // every value, including a repeat of the same category.
                if (!Intrinsics.areEqual(id, filterState.categoryId)) {
                    filterState.categoryId = id;
                }
                filterState.refresh();
                // The filter button is highlighted while a category is selected
                final View filterView = ((DiningBinding) diningFragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.menu_filter);
                // The menu item view is looked up through the toolbar's first child and may be
                // absent. A null category gives a faint background (alpha 25 of 255) and a
                // colorPrimary icon; a selected category gives an opaque background and a
                // colorOnPrimary icon.
                if (filterView != null) {
                    filterView.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    filterView.getBackground().setAlpha(category == null ? 25 : 255);
                }
                ((DiningBinding) diningFragment.getBinding()).toolbar.getMenu().findItem(R.id.menu_filter).getIcon()
                        .setTint(UiUtils.getThemeColor(diningFragment.requireContext(), category == null ? R.attr.colorPrimary : R.attr.colorOnPrimary));
                return;
            }
            case 8: {
                final NewsFragment newsFragment = (NewsFragment) target;
                final CalendarEvent category = (CalendarEvent) o;
                final NewsViewModel newsViewModel = newsFragment.getNewsViewModel();
                // Same flow as the dining handler, using the news filter state and the news menu
                // item.
                Long id = null;
                if (category != null) {
                    id = category.id;
                }
                final NewsFilterState filterState = newsViewModel.filterState;
                if (!Intrinsics.areEqual(id, filterState.categoryId)) {
                    filterState.categoryId = id;
                }
                filterState.refresh();
                // The filter button is highlighted while a category is selected
                final View filterView = ((NewsBinding) newsFragment.getBinding()).toolbar.getChildAt(0).findViewById(R.id.news_menu_filter);
                // As with dining, a null category leaves the background at alpha 25 and the icon
                // in colorPrimary.
                if (filterView != null) {
                    filterView.setBackgroundResource(R.drawable.circle_menu_item_primary);
                    filterView.getBackground().setAlpha(category == null ? 25 : 255);
                }
                ((NewsBinding) newsFragment.getBinding()).toolbar.getMenu().findItem(R.id.news_menu_filter).getIcon()
                        .setTint(UiUtils.getThemeColor(newsFragment.requireContext(), category == null ? R.attr.colorPrimary : R.attr.colorOnPrimary));
                return;
            }
            case 9: {
                final BaseFragment settingsFragment = (SettingsFragment) target;
                // The title text shows the settings item's title.
                final SettingsItem settingsItem = (SettingsItemData) o;
                ((SettingsBinding) settingsFragment.getBinding()).titleText.setText(settingsItem.title);
                return;
            }
            default: {
                final BaseFragment messagesThreadFragment = (MessagesThreadFragment) target;
                final List images = (List) o;
                // The images list goes straight to the sender box in the message thread layout.
                final SenderCenterBox senderBox = ((MessagesThreadBinding) messagesThreadFragment.getBinding()).senderBox;
                senderBox.setImages(images);
                return;
            }
        }
    }
}
