/*
 * Adds spacing above every item and a bottom offset under the last item. That offset is the
 * tallest height the list has reported, minus the height of the item before last, minus the
 * spacing. The height record and lastItemOffset persist across calls, so the last item's offset
 * depends on earlier layouts.
 */
package app.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.ValidationUtils

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    private var maxHeight = 0
    private var lastItemOffset = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // maxHeight only grows, so a list that later shrinks keeps the larger value.
        if (parent.height > maxHeight) {
            maxHeight = parent.height
        }
        outRect.top = spacing
        val adapterPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (adapter != null) {
            if (adapterPosition == adapter.itemCount - 1) {
                if (ValidationUtils.orFalse(parent.adapter?.let { ValidationUtils.isGreaterThan(it.itemCount, 1) })) {
                    // The item before last, by adapter position; while it is not laid out, no padding.
                    val beforeLastChild =
                        parent.layoutManager!!.findViewByPosition(adapterPosition - 1) ?: return
                    val lm = parent.layoutManager!!
                    val lp =
                        beforeLastChild.layoutParams as RecyclerView.LayoutParams
                    // childBottom holds the top edge minus the top margin, and margin holds the
                    // bottom edge plus the bottom margin, so size is the full height of the item
                    // before last, with decorations and margins.
                    val childBottom: Int =
                        lm.getDecoratedTop(beforeLastChild) - lp.topMargin
                    val margin = lm.getDecoratedBottom(beforeLastChild) + lp.bottomMargin
                    val size = margin - childBottom
                    if (maxHeight > size) {
                        lastItemOffset = size
                    }
                    // Example: maxHeight 1000, size 300 and spacing 16 give a bottom offset of
                    // 684. When size is not below maxHeight, the lastItemOffset from an earlier
                    // call is used.
                    outRect.bottom = (maxHeight - lastItemOffset - spacing)
                }
            }
        }
    }
}
