/*
 * Exposes a month row's binding so the adapter can reach its nested days list.
 */
package app.calendar

import androidx.recyclerview.widget.RecyclerView
import app.calendar.databinding.CalendarMonthBinding

class CalendarMonthViewHolder(val binding: CalendarMonthBinding) :
    RecyclerView.ViewHolder(binding.root)
