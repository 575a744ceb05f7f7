/*
 * Binds the day cells of one month's grid. Each binding gets the view model and four drawable
 * resources once, when it is created, and only the day itself is rebound per position. The list
 * diff identifies a day by its yearMonthDay string and compares contents by full data-class
 * equality.
 */
package app.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.calendar.databinding.CalendarDayBinding
import app.recycler2.LifecycleListAdapter
import com.branelor.newhope.R

internal class CalendarDayAdapter(private val viewModel: BaseCalendarViewModel) :
    LifecycleListAdapter<CalendarDay, CalendarDayViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: CalendarDayViewHolder, position: Int) {
        val day = getItem(position)
        holder.binding.day = day
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): CalendarDayViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CalendarDayBinding.inflate(inflater, parent, false)
        binding.viewModel = viewModel
        binding.todayForeground = R.drawable.calendar_day_item_fg_today
        binding.selectedForeground = R.drawable.calendar_day_item_fg_selected
        binding.primaryCircle = R.drawable.circle_small_primary_color
        binding.transparentCircle = R.drawable.circle_small_transparent

        return CalendarDayViewHolder(binding)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CalendarDay>() {
            // The leading blank cells all share the empty key, so within one month they count as
            // the same item.
            override fun areItemsTheSame(oldItem: CalendarDay, newItem: CalendarDay): Boolean =
                oldItem.yearMonthDay == newItem.yearMonthDay

            override fun areContentsTheSame(oldItem: CalendarDay, newItem: CalendarDay): Boolean =
                oldItem == newItem
        }
    }
}
