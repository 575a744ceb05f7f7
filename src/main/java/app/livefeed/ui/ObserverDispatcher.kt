/*
 * Routes LiveData changes from many screens through one Observer class: the integer type given at
 * construction picks a branch, which casts target to that screen's activity, fragment or view
 * model, and value to the payload that branch expects. A target or value of the wrong class throws
 * ClassCastException in onChanged. Codes 0 to 11 each have their own branch, and any other code
 * falls through to the message thread branch. The branches read and update state owned by the
 * target, and the dispatcher itself keeps none.
 */
package app.livefeed.ui

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.util.Base64
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ui.listeners.UiUtils
import calendar.CalendarFilter
import calendar.CalendarFilterType
import com.branelor.app.live_feed.ui.LiveFeedFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.auth.login.ui.TermsOfUseFragment
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import itemlist.ItemsViewModel
import kotlinx.coroutines.launch
import listitems.ListItem
import loader.LoadResult
import org.jsoup.Jsoup
import common.Resource
import review.ReviewFragment
import runnables.FragmentRunnable
import scrolling.ScrollRunnable
import sections.SectionsMenuFragment
import sections.SectionsMenuState as SectionsState
import subscribe.SubscribeFragment

class ObserverDispatcher<T>(val target: Any, val type: Int) : Observer<T> {
    override fun onChanged(value: T) {
        when (type) {
            // Filters of any other type are ignored, so the feed changes only for LIVE_FEED, and
            // after the items are replaced the selection is cleared so no old id stays selected.
            0 -> {
                val fragment = target as LiveFeedFragment
                val filter = value as CalendarFilter
                if (filter.type == CalendarFilterType.LIVE_FEED) {
                    fragment.viewModel.items.value = filter.events
                    fragment.viewModel.selectItem(null)
                }
            }
            1 -> {
                val activity = target as MainActivity
                // The observed value is unused here; the branch only reacts to the change by
                // reading the device's ANDROID_ID secure setting.
                val androidId = Settings.Secure.getString(activity.contentResolver, "android_id")

                // A null id skips the update, and the call runs in viewModelScope, so it is
                // cancelled if the view model is cleared first.
                if (androidId != null) {
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch {
                        viewModel.updatePhoneUuid(androidId)
                    }
                }
            }
            2 -> {
                val fragment = target as SubscribeFragment
                val shouldShow = value as Boolean
                if (shouldShow) {
                    // The popup is shown only while the stored flag is still false, which is also
                    // the default when it was never written.
                    if (!fragment.viewModel.preferences.preferences
                            .getBoolean("subscribe_to_schools_button_tapped", false)
                    ) {
                        // The hint is created once the anchor view has been laid out
                        if (fragment.hintPopup == null) {
                            fragment.binding.subscribeButton.post(FragmentRunnable(fragment, 1))
                        } else {
                            fragment.showHintPopup()
                        }
                    }
                } else {
                    // Hiding the hint does not depend on the flag, so a false value dismisses it.
                    fragment.dismissHintPopup()
                }
            }
            3 -> {
                val fragment = target as SectionsMenuFragment
                val state = value as SectionsState?
                if (state != null) {
                    fragment.adapter.submitList(
                        if (state.showFormsV2) {
                            state.content.filters
                        } else {
                            state.content.filters.filterNot { filter ->
                                filter.type == CalendarFilterType.FORMSV2
                            }
                        }
                    )
                }
            }
            4 -> {
                val fragment = target as SubmitAssignmentFragment
                val result = value as LoadResult

                // Only FAILED and SUCCEEDED reach the view model; any other state leaves the
                // upload untouched.
                if (result.state == LoadResult.State.FAILED) {
                    fragment.viewModel.onUploadFailed()
                }

                if (result.state == LoadResult.State.SUCCEEDED) {
                    fragment.viewModel.onUploadSucceeded()
                }
            }
            5 -> {
                val frag = target as ReviewFragment
                val statusBarColor = value as Int

                val binding = frag.binding
                // The title comes from the view model at the time of the change, not from the
                // observed value, which carries only the status bar color.
                binding.titleText.text = frag.viewModel.title.value

                val dialog = frag.dialog
                // Without a dialog the color is not applied, but the fragment is still made
                // cancelable below.
                if (dialog != null) {
                    dialog.window?.decorView?.let { decorView ->
                        UiUtils.setStatusBarColor(decorView, statusBarColor, true)
                    }
                }
                frag.isCancelable = true
            }
            6 -> {
                val fragment = target as TermsOfUseFragment
                val input = value as String
                val document = Jsoup.parse(input)
                // Each style element in the head gets the width rule appended, and a document with
                // no such element gets none.
                for (style in document.head().select("style")) {
                    style.append("body{max-width:95%}")
                }
                document.body().removeClass("c20")
                val html = document.html()
                // The page is passed base64 encoded because loadData otherwise needs characters
                // such as '#' and '%' to be percent-encoded.
                val base64Html =
                    Base64.encodeToString(
                        html.toByteArray(Charsets.UTF_8),
                        Base64.NO_PADDING
                    )
                fragment.binding.webView.loadData(base64Html, "text/html; charset=utf-8", "base64")
            }
            7 -> {
                val activity = target as ImageEditorActivity
                val isMedia = value as Boolean

                // Each of these actions is enabled only when the value is false, so all three are
                // disabled together for media.
                activity.binding.toolbar.getMenu().findItem(R.id.delete_menu).setEnabled(!isMedia)
                activity.binding.toolbar.getMenu().findItem(R.id.crop_menu).setEnabled(!isMedia)
                activity.binding.toolbar.getMenu().findItem(R.id.rotate_menu).setEnabled(!isMedia)
            }
            8 -> {
                val viewModel = target as ItemsViewModel
                val resource = value as Resource<*>
                // A successful load adds its item once: contains uses equality, so if an equal
                // item is already listed nothing is added and lastAddedId is not posted.
                if (resource is Resource.Success<*>) {
                    val item = resource.data as ListItem
                    val items = viewModel.currentItems()
                    if (!items.contains(item)) {
                        items?.let {
                            it.add(item)
                            viewModel.lastAddedId.postValue(item.id)
                            // Assigning the same list object back still notifies observers of
                            // items, since setValue dispatches on every call.
                            viewModel.items.value = items
                        }
                    }
                }
                if (resource is Resource.Error) {
                    // An error may still carry an item; it is added only when non-null with a
                    // nonzero id, yet the list is reassigned whenever the item is not already in
                    // it, including when the item is null.
                    val item = resource.data as ListItem?
                    val items = viewModel.currentItems()
                    items?.let {
                        if (!it.contains(item)) {
                            if (item != null && item.id != 0L) {
                                it.add(item)
                                viewModel.lastAddedId.postValue(item.id)
                            }
                            viewModel.items.value = it
                        }
                    }
                }
                // Every state other than Loading, success and error alike, marks the list as
                // loaded.
                viewModel.isLoaded.postValue(resource !is Resource.Loading)
            }
            9 -> {
                val fragment = target as EventsFragment
                val loadResource = value as Resource<*>
                // While loading nothing changes; the list and empty view are updated only once a
                // result or error arrives.
                if (loadResource !is Resource.Loading) {
                    val binding = fragment.binding
                    if (fragment.adapter.items.isNullOrEmpty()) {
                        binding.eventsList.visibility = View.GONE
                    } else {
                        binding.eventsList.visibility = View.VISIBLE
                        // Scroll to the event selected in the current section, if it is listed
                        val currentEventId = fragment.viewModel.currentSection.value?.selectedEventId
                        val indexOfCurrent =
                            fragment.adapter.items?.indexOfFirst { it.id == currentEventId }

                        // indexOfFirst gives -1 when the selected id is not listed, e.g. id 42 at
                        // index 3 scrolls to position 3, while a missing id falls through to the
                        // top.
                        if (indexOfCurrent != null && indexOfCurrent >= 0) {
                            binding.eventsList.smoothScrollToPosition(indexOfCurrent)
                            binding.eventsList.post(ScrollRunnable(fragment, indexOfCurrent, 2))
                        } else {
                            // Otherwise show the top of the list
                            binding.eventsList.scrollToPosition(0)
                            binding.appBar.setExpanded(true)
                        }
                    }

                    // Visibility is recomputed after the scroll handling, so the list and the
                    // empty view always show opposite states.
                    binding.eventsList.visibility =
                        if (fragment.adapter.items.isNullOrEmpty()) View.GONE else View.VISIBLE
                    binding.emptyView.visibility =
                        if (fragment.adapter.items.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
            }
            10 -> {
                val fragment = target as FormsFragment
                val resource = value as Resource<*>
                // Only the Loading state restyles the button; other states leave it as it is.
                if (resource is Resource.Loading) {
                    val binding = fragment.binding
                    binding.submitButton.text = fragment.resources.getString(R.string.sending)
                    binding.submitButton.backgroundTintList =
                        ContextCompat.getColorStateList(fragment.requireContext(), R.color.colorPrimary)
                    binding.submitButton.icon =
                        fragment.resources.getDrawable(R.drawable.avd_three_dots_loading_ic, null)

                    // The cast assumes the loaded drawable is an AnimatedVectorDrawable; any other
                    // drawable throws here.
                    val animatedVectorDrawable = binding.submitButton.icon as AnimatedVectorDrawable
                    animatedVectorDrawable.registerAnimationCallback(object :
                        Animatable2.AnimationCallback() {
                        // Restarting from onAnimationEnd makes the icon animation loop until the
                        // drawable is replaced.
                        override fun onAnimationEnd(drawable: Drawable) {
                            animatedVectorDrawable.start()
                        }
                    })
                    animatedVectorDrawable.start()
                }
            }
            11 -> {
                val fragment = target as SettingsFragment
                val resource = value as List<*>
                val size = resource.size
                // size is passed twice, once to choose the plural form and once as the format
                // argument, e.g. with 3 schools the form for 3 is chosen and 3 is filled in.
                fragment.binding.schoolCount.text =
                    fragment.resources.getQuantityString(R.plurals.school_count, size, size)
            }
            else -> {
                val fragment = target as MessagesThreadFragment
                val result = value as LoadResult

                // Only a failed load triggers a reload of the conversations, launched in
                // viewModelScope; other states are ignored.
                if (result.state == LoadResult.State.FAILED) {
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch {
                        viewModel.getConversations()
                    }
                }
            }
        }
    }
}
