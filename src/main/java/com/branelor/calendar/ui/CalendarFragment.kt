package com.branelor.calendar.ui

import androidx.fragment.app.viewModels
import app.ui.listeners.BaseFragment
import app.ui.listeners.BaseViewModel
import com.branelor.calendar.ui.databinding.CalendarFragmentBinding
import com.branelor.newhope.R

/**
 * The screen of a calendar section: the month pager of CalendarView over the section's events.
 */
class CalendarFragment : BaseFragment<CalendarFragmentBinding>() {
    val viewModel: CalendarViewModel by viewModels { getViewModelFactory() }

    override fun getLayoutId(): Int = R.layout.calendar_fragment

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun setupViews() {
        binding.calendarView.setViewModel(viewModel)
    }

    override fun loadData() {
        viewModel.reload()
    }
}
