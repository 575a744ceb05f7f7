/*
 * Smooth scroller for fling snaps that replaces its final approach with a decelerating move
 * computed by CenterSnapHelper, so the target view ends at the list's start edge.
 */
package app.recycler

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max

class SnapTargetScroller(val snapHelper: CenterSnapHelper, context: Context) :
    LinearSmoothScroller(context) {

    override fun onTargetFound(
        targetView: View,
        state: RecyclerView.State,
        action: RecyclerView.SmoothScroller.Action
    ) {
        val recyclerView = snapHelper.mRecyclerView
        val layoutManager = recyclerView.layoutManager ?: return
        val snapDistances =
            snapHelper.calculateDistanceToFinalSnap(layoutManager, targetView)
        val dx = snapDistances[0]
        val dy = snapDistances[1]
        // The longer of the two distances sets the duration, and a time of 0 leaves the action
        // unchanged.
        val time = calculateTimeForDeceleration(max(abs(dx), abs(dy)))
        if (time > 0) {
            action.update(dx, dy, time, mDecelerateInterpolator)
        }
    }

    /**
     * Converts 100 ms per inch to ms per pixel; at 400 dpi that is 0.25 ms per pixel.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
    }

    companion object {
        private const val MILLISECONDS_PER_INCH = 100f
    }
}
