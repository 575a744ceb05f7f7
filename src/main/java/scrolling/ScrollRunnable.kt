package scrolling

import com.branelor.media.events.ui.EventsFragment

/**
 * Work that follows a scroll of a screen's list to the item at index; type 2: the events screen,
 * whose app bar collapses so the event scrolled to is in full view.
 */
class ScrollRunnable(private val target: Any, val index: Int, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            2 -> (target as EventsFragment).binding.appBar.setExpanded(false)
        }
    }
}
