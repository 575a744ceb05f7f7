/*
 * Clears the live feed selection by passing null to the fragment's view model.
 */
package app.livefeed.ui

import com.branelor.app.live_feed.ui.LiveFeedFragment

class LiveFeedRefreshCallback(private val fragment: LiveFeedFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.selectItem(null)
    }
}
