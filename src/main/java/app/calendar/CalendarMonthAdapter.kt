/*
 * Each month row holds a nested list of days. That list gets its own CalendarDayAdapter, sharing
 * the view model, once when the row is created, and every bind submits the month's days to it so
 * the nested diff can update the cells.
 */
package app.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.calendar.databinding.CalendarMonthBinding

internal class CalendarMonthAdapter(private val viewModel: BaseCalendarViewModel) :
    ListAdapter<CalendarMonth, CalendarMonthViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: CalendarMonthViewHolder, position: Int) {
        val calendar = getItem(position)
        // If the nested list carries any other adapter, the row is left unbound.
        val adapter = holder.binding.days.adapter as? CalendarDayAdapter ?: return
        adapter.submitList(calendar.days)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CalendarMonthViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CalendarMonthBinding.inflate(inflater, parent, false)
        binding.days.adapter = CalendarDayAdapter(viewModel)

        return CalendarMonthViewHolder(binding)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CalendarMonth>() {
            // A month is identified by its yyyy-MM key, so prepending or appending years keeps
            // existing rows matched.
            override fun areItemsTheSame(oldItem: CalendarMonth, newItem: CalendarMonth): Boolean =
                oldItem.yearMonth == newItem.yearMonth

            override fun areContentsTheSame(
                oldItem: CalendarMonth,
                newItem: CalendarMonth
            ): Boolean =
                oldItem == newItem
        }
    }
}
