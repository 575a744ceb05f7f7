/*
 * Selects the live feed item with the given id through the fragment's view model.
 */
package app.livefeed.ui

import com.branelor.app.live_feed.ui.LiveFeedFragment

class LiveFeedIdCallback(private val fragment: LiveFeedFragment) : (Long) -> Unit {
    override fun invoke(id: Long) {
        fragment.viewModel.selectItem(id)
    }
}
