/*
 * Shows the section's calendars as tappable text rows built in code, marking the one whose id
 * equals selectedId. Assigning items redraws every row. Changing selectedId alone redraws nothing,
 * so marks follow it only on the next bind. A tap just reports the calendar through onClick; the
 * adapter never changes selectedId itself.
 */
package eventsfilter

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.UiUtils
import calendar.CalendarEvent
import com.branelor.newhope.R

/**
 * The row of an events section's calendars, the options of its filter; the calendar with
 * selectedId is marked, and a tap hands the calendar to onClick.
 */
class EventsFilterAdapter(private val onClick: (CalendarEvent) -> Unit) :
    RecyclerView.Adapter<EventsFilterAdapter.Holder>() {
    @JvmField
    var selectedId: Long? = null

    var items: List<CalendarEvent> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // 12 dp in pixels goes on the left and right, and half of it (6 dp) on the top and bottom.
        val padding = UiUtils.dpToPx(12)
        return Holder(TextView(parent.context).apply { setPadding(padding, padding / 2, padding, padding / 2) })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val calendar = items[position]
        holder.text.text = calendar.name
        holder.text.isSelected = calendar.id == selectedId
        // Resource 0 clears the background, so a recycled row that was marked loses its chip when
        // it is bound to another calendar.
        holder.text.setBackgroundResource(if (calendar.id == selectedId) R.drawable.filter_chip_selected else 0)
        holder.text.setOnClickListener { onClick(calendar) }
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
