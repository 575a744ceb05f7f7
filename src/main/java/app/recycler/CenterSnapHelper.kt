/*
 * Snaps a RecyclerView so that one item lines up with its start edge after a fling or after a drag
 * comes to rest. A fling goes through onFling, which picks a reference child and steps one adapter
 * position forward or back. It hands that position to a SnapTargetScroller, which calls back into
 * calculateDistanceToFinalSnap once the target is laid out. A drag is tracked by scrollListener,
 * which sums vertical movement and, on idle, calls snapAfterScroll to smooth-scroll the chosen
 * child to the start. mRecyclerView and currentActivity must be set, and scrollListener registered
 * on the list, before any scroll or fling arrives, because reading an unset lateinit property
 * throws.
 */
package app.recycler

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.UiUtils
import util.ValidationUtils
import kotlin.math.abs

class CenterSnapHelper : RecyclerView.OnFlingListener() {
    /**
     * Both helpers are created lazily by getVerticalHelper and getHorizontalHelper from the first
     * layout manager passed in, then reused.
     */
    lateinit var mVerticalHelper: OrientationHelper
    lateinit var mHorizontalHelper: OrientationHelper
    lateinit var mRecyclerView: RecyclerView
    /**
     * Sum of dy from scrolled events since the last idle state. dx is never added, so for a
     * horizontal list it stays 0 and snapAfterScroll takes its start-view branch.
     */
    var distanceScrolled = 0
    lateinit var currentActivity: Activity
    val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            // Set by any nonzero movement, so that an idle transition with no movement before it
            // does not trigger a snap.
            private var hasScrolled = false
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasScrolled) {
                    hasScrolled = false
                    // No snap happens when UiUtils.shouldSkipSnap returns true for this list or
                    // when the focused view in currentActivity is an EditText.
                    if (!UiUtils.shouldSkipSnap(recyclerView) && currentActivity.currentFocus !is EditText) {
                        snapAfterScroll(distanceScrolled)
                    }
                    // Reset whether or not a snap ran, so the next gesture counts from 0.
                    distanceScrolled = 0
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx != 0 || dy != 0) {
                    hasScrolled = true
                    distanceScrolled += dy
                }
            }
        }

    /**
     * Returns true, consuming the fling, only when either velocity exceeds the list's minimum
     * fling velocity and snapFromFling started a smooth scroll. A false result leaves RecyclerView
     * to run its ordinary fling, and a missing layout manager or adapter gives false at once.
     */
    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        val layoutManager = mRecyclerView.layoutManager ?: return false
        mRecyclerView.adapter ?: return false
        val minFlingVelocity = mRecyclerView.minFlingVelocity
        return (
            (abs(velocityY) > minFlingVelocity || abs(velocityX) > minFlingVelocity) &&
                snapFromFling(layoutManager, velocityX, velocityY)
            )
    }

    private fun snapFromFling(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Boolean {
        // This interface is needed so that computeScrollVectorForPosition can tell whether the
        // layout is reversed.
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return false
        }
        val smoothScroller: RecyclerView.SmoothScroller = SnapTargetScroller(this, mRecyclerView.context)
        val itemCount = layoutManager.itemCount
        if (ValidationUtils.isZero(itemCount)) return false
        // Direction comes from the velocity on the scrolling axis, and only a positive value means
        // forward, so a 0 velocity on that axis counts as backward.
        val forward = if (layoutManager.canScrollHorizontally()) 0 < velocityX else 0 < velocityY
        val currentView: View?
        currentView = if (layoutManager.canScrollVertically()) {
            findStartViewAndScrollToChild(
                layoutManager,
                forward,
                getVerticalHelper(layoutManager)
            )
        } else if (layoutManager.canScrollHorizontally()) {
            findStartViewAndScrollToChild(
                layoutManager,
                forward,
                getHorizontalHelper(layoutManager)
            )
        } else {
            return false
        }
        if (currentView == null) {
            return false
        }
        val layoutPosition = layoutManager.getPosition(currentView)
        val vectorForEnd = layoutManager.computeScrollVectorForPosition(layoutManager.itemCount - 1)
        // In a reversed layout the vector toward the last item points along a negative axis.
        val reverseLayout = vectorForEnd != null && (vectorForEnd.x < 0 || vectorForEnd.y < 0)
        // Worked example: with the reference view at position 4 in a normal layout, a forward
        // fling compares false with true and gets 4 + 1 = 5, while a backward fling gets 3. In a
        // reversed layout the steps swap, so forward gives 3.
        val snapTargetPosition = layoutPosition + if (reverseLayout == forward) -1 else 1
        // Stepping past either end returns false, so the fling is left to RecyclerView.
        if (snapTargetPosition < 0 || snapTargetPosition >= itemCount) {
            return false
        }
        smoothScroller.targetPosition = snapTargetPosition
        layoutManager.startSmoothScroll(smoothScroller)
        return true
    }

    /**
     * Forward returns the child whose start edge is nearest the start padding line; backward
     * returns the child whose midpoint is nearest that line.
     */
    private fun findStartViewAndScrollToChild(
        layoutManager: RecyclerView.LayoutManager,
        forward: Boolean,
        helper: OrientationHelper
    ): View? {
        val startView = findStartView(layoutManager, helper)
        val currentView =
            findCenterView(layoutManager, helper)
        if (startView != null && forward) {
            layoutManager.getPosition(startView)
        }
        if (currentView != null && !forward) {
            layoutManager.getPosition(currentView)
        }
        return if (forward) {
            startView
        } else {
            currentView
        }
    }

    /**
     * Returns {dx, dy}. Each axis the list scrolls on gets the offset of targetView's decorated
     * start from the start padding line, and an axis it cannot scroll gets 0. Scrolling by these
     * values moves that edge onto the padding line.
     */
    fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager))
        } else {
            out[0] = 0
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager))
        } else {
            out[1] = 0
        }
        return out
    }

    /**
     * Example: a decorated start of 120 px with 16 px start padding gives 104, and a view already
     * partly past the start gives a negative value.
     */
    fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    /**
     * Picks the laid-out child with the smallest absolute distance to the start padding line, and
     * the earlier child wins a tie. Returns null when there are no children or when any getChildAt
     * returns null.
     */
    fun findStartView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        val childCount = layoutManager.childCount
        if (ValidationUtils.isZero(childCount)) return null
        var closestView: View? = null
        var startest = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i) ?: return null
            val distanceToStart =
                abs(distanceToStart(child, helper))
            if (distanceToStart in 0 until startest) {
                startest = distanceToStart
                closestView = child
            }
        }
        return closestView
    }

    /**
     * Once created, the helper is kept, so later calls ignore their layoutManager argument.
     */
    fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (!::mHorizontalHelper.isInitialized) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return mHorizontalHelper
    }

    /**
     * Compares each child's midpoint with the start padding line, not with the list's middle.
     * Example: a decorated start of -40 and a measurement of 200 give a midpoint of 60, which is
     * 60 from a start line at 0. The smallest distance wins, and the earlier child wins a tie.
     */
    fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        val childCount = layoutManager.childCount
        if (ValidationUtils.isZero(childCount)) {
            return null
        }
        var closestChild: View? = null
        val center: Int = helper.startAfterPadding
        var absClosest = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val childCenter = helper.getDecoratedStart(child!!) +
                helper.getDecoratedMeasurement(child) / 2
            val absDistance = abs(childCenter - center)
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
        }
        return closestChild
    }

    fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (!::mVerticalHelper.isInitialized) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return mVerticalHelper
    }

    /**
     * Snaps after a drag: a zero or positive total picks the child nearest the start, and a
     * negative total picks the child whose midpoint is nearest the start. Only LinearLayoutManager
     * is handled; any other layout manager leaves snapView null, so nothing happens.
     */
    fun snapAfterScroll(distanceScrolled: Int) {
        if (!::mRecyclerView.isInitialized) return
        val layoutManager = (mRecyclerView.layoutManager ?: return)
        var snapView: View? = null
        if (layoutManager is LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                snapView = if (distanceScrolled >= 0) {
                    findStartView(layoutManager, getHorizontalHelper(layoutManager))
                } else {
                    findCenterView(
                        layoutManager,
                        getHorizontalHelper(layoutManager)
                    )
                }
            } else {
                snapView = if (distanceScrolled >= 0) {
                    findStartView(layoutManager, getVerticalHelper(layoutManager))
                } else {
                    findCenterView(layoutManager, getVerticalHelper(layoutManager))
                }
            }
        }
        if (snapView == null) {
            return
        }
        val snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView)
        // No scroll is started when the view is already aligned on both axes.
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            mRecyclerView.smoothScrollBy(snapDistance[0], snapDistance[1])
        }
    }
}
