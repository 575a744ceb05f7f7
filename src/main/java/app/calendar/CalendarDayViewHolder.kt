/*
 * Exposes the day-cell binding so the adapter can set the bound day.
 */
package app.calendar

import app.calendar.databinding.CalendarDayBinding
import app.recycler2.LifecycleViewHolder

class CalendarDayViewHolder(val binding: CalendarDayBinding) : LifecycleViewHolder(binding)
