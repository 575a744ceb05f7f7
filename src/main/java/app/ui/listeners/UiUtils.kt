package app.ui.listeners

import androidx.recyclerview.widget.RecyclerView

/**
 * The project's view helpers.
 */
object UiUtils {
    /**
     * A list already at its end is left where it is: snapping an item's start there would pull
     * the end back out of view.
     */
    @JvmStatic
    fun shouldSkipSnap(recyclerView: RecyclerView): Boolean {
        val horizontal = recyclerView.layoutManager?.canScrollHorizontally() == true
        return if (horizontal) !recyclerView.canScrollHorizontally(1) else !recyclerView.canScrollVertically(1)
    }
}
