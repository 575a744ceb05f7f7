/*
 * A calendar layout that shows a month pager and acts as its own LifecycleOwner, so data binding
 * and LiveData observers follow this view's window attachment and not the screen's. setViewModel
 * must be called before any page past 0 is selected, because the page callback reads the lateinit
 * viewModel. Selecting a page sets the month title and, near either end of the loaded months, asks
 * the view model to load the next or previous year on Dispatchers.Default.
 */
package com.branelor.calendar.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.calendar.BaseCalendarViewModel
import app.calendar.CalendarMonthAdapter
import databinding.CalendarViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CalendarView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet),
    LifecycleOwner {
    // Created before the binding, which registers itself with this lifecycle
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Inflated and attached to this layout at once, with this view as its lifecycle owner so bound
     * LiveData follows attach and detach.
     */
    @JvmField val binding =
        CalendarViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
            this.lifecycleOwner = this@CalendarView
        }
    private var wasDetached = false
    private lateinit var viewModel: BaseCalendarViewModel
    /**
     * Null until setViewModel creates it, so the observers below use safe calls.
     */
    @JvmField internal var adapter: CalendarMonthAdapter? = null

    init {
        clipChildren = false
        clipToPadding = false
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Page 0 never updates the month title or triggers a load.
                if (position > 0) {
                    viewModel.months.value?.let { months ->
                        val yearMonth = months[position]
                        viewModel.monthTitleMutable.value = yearMonth.title

                        // Load another year when the pager nears either end of the loaded months
                        if (position < 12) {
                            // For a yearMonth of the form "Y-MM", the text before the first dash
                            // is parsed as Y and Y-1 is loaded; a prefix that is not a number
                            // throws.
                            val year = yearMonth.yearMonth.split("-").first().toInt() - 1
                            viewModel.viewModelScope.launch(Dispatchers.Default) {
                                viewModel.loadPastYear(year)
                            }
                        } else if (position > months.size - 12) {
                            val year = yearMonth.yearMonth.split("-").first().toInt() + 1
                            viewModel.viewModelScope.launch(Dispatchers.Default) {
                                viewModel.loadFutureYear(year)
                            }
                        }
                    }
                }
            }
        })

        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A re-attach after a detach goes straight to RESUMED; only the first attach stops at
        // STARTED and adds the outer owner observer.
        if (wasDetached) {
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
            wasDetached = false
        } else {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
            // Ends with the screen's view that holds it, so the view model's data lets go of this view
            findViewTreeLifecycleOwner()?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
            })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        wasDetached = true

        // CREATED is below STARTED, so LiveData observers owned by this view stop getting updates
        // while it is off-window but stay registered.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * Each call builds a new adapter and adds fresh observers, and none of the earlier ones are
     * removed.
     */
    fun setViewModel(baseCalendarViewModel: BaseCalendarViewModel) {
        viewModel = baseCalendarViewModel
        binding.viewModel = baseCalendarViewModel
        adapter = CalendarMonthAdapter(baseCalendarViewModel)
        binding.pager.adapter = adapter
        viewModel.months.observe(this) {
            adapter?.submitList(it)
        }

        // Whenever yearCursor changes, every page is rebound on top of the list submitted from
        // months.
        viewModel.yearCursor.observe(this) {
            adapter?.notifyDataSetChanged()
        }
        viewModel.yearCursor.observe(this, app.observers.CallbackObserver(this, 3))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
