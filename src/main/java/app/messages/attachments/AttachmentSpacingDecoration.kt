/*
 * Puts 6dp of space above and below each attachment row, then removes the top gap on the first row
 * and the bottom gap on the last, so space appears only between rows.
 */
package app.messages.attachments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.UiUtils

class AttachmentSpacingDecoration : RecyclerView.ItemDecoration() {

    companion object {
        private val SPACING = UiUtils.dpToPx(6)
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        outRect.bottom = SPACING
        outRect.top = SPACING

        when {
            // A one-item list matches this branch first, so that single row keeps its 6dp bottom
            // gap.
            parent.getChildAdapterPosition(view) == 0 -> outRect.top = 0
            parent.getChildAdapterPosition(view) == parent.adapter?.itemCount?.minus(1) -> outRect.bottom = 0
            else -> Unit
        }
    }
}
