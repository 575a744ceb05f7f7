/*
 * Checks the offsets SpacingItemDecoration(16) gives on a real RecyclerView that is measured and
 * laid out at 400 by 1000 under Robolectric. laidOutList builds a vertical list of blank items of
 * fixed height, optionally scrolled to a start position. offsetsOf asks the decoration for one
 * laid-out child's offsets. The tests expect 16 of top spacing on every item. The last item should
 * get a bottom inset only when the item before it is laid out as well.
 */
package app.recycler

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpacingItemDecorationTest {

    private fun laidOutList(items: Int, height: Int = 200, first: Int = 0): RecyclerView {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = items
        }
        list.addItemDecoration(SpacingItemDecoration(16))
        // Scrolling before measure and layout makes the first layout pass start at that position.
        list.scrollToPosition(first)
        val exactly = View.MeasureSpec.EXACTLY
        // Exact specs fix the list's height at 1000, which the bottom-inset arithmetic in the
        // tests depends on.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, exactly), View.MeasureSpec.makeMeasureSpec(1000, exactly))
        list.layout(0, 0, 400, 1000)
        return list
    }

    private fun offsetsOf(list: RecyclerView, child: Int): Rect =
        Rect().also { list.getItemDecorationAt(0).getItemOffsets(it, list.getChildAt(child), list, RecyclerView.State()) }

    @Test
    fun everyItemGetsTopSpacingAndTheLastRoomToScrollToTheTop() {
        val list = laidOutList(3)
        // The first item gets top spacing only.
        assertEquals(Rect(0, 16, 0, 0), offsetsOf(list, 0))
        // the item before last is 200 tall plus its 16 top spacing: 1000 - 216 - 16
        assertEquals(Rect(0, 16, 0, 768), offsetsOf(list, 2))
    }

    @Test
    fun aSingleItemGetsNoBottomInset() {
        // A lone item has no item before it, so it gets top spacing and nothing at the bottom.
        assertEquals(Rect(0, 16, 0, 0), offsetsOf(laidOutList(1), 0))
    }

    @Test
    fun theLastItemLaidOutWithoutTheOneBeforeItGetsNoBottomInset() {
        // a last item taller than the list is the only one laid out
        val list = laidOutList(2, height = 1200, first = 1)
        // Starting at position 1 with items 1200 tall, only that last item is laid out, so the
        // list has one child.
        assertEquals(1, list.childCount)
        assertEquals(Rect(0, 16, 0, 0), offsetsOf(list, 0))
    }
}
