/*
 * A binding finds the notifications screen's views by id, and the fragment fills them. Whenever
 * the stored groups change, the fragment rebuilds one checkable chip per group and sends chip
 * clicks to the view model's toggle. It shows the empty text when there are no notifications and
 * shows an error message as a snackbar. loadData starts the view model's load, which stores the
 * groups and then fetches the notifications.
 */
package com.branelor.media.notifications.ui

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingComponent
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui.PlainBinding
import app.ui.listeners.BaseFragment
import app.ui.listeners.UiUtils
import com.branelor.newhope.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import f1.FormsAdapter

/** Binding of notifications_fragment: the groups, the notifications and the empty text. */
class NotificationsBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    /**
     * requireViewById throws if the layout lacks the id, so a missing view fails when the binding
     * is built.
     */
    @JvmField val toolbar: MaterialToolbar = ViewCompat.requireViewById(root, R.id.toolbar)
    @JvmField val groups: ChipGroup = ViewCompat.requireViewById(root, R.id.groups)
    @JvmField val notificationsList: RecyclerView = ViewCompat.requireViewById(root, R.id.notificationsList)
    @JvmField val emptyText: TextView = ViewCompat.requireViewById(root, R.id.emptyText)
}

/** The notifications section: a chip per notification group to check, and their notifications. */
class NotificationsFragment : BaseFragment<NotificationsBinding>() {
    val viewModel: NotificationsViewModel by viewModels { getViewModelFactory() }

    lateinit var adapter: FormsAdapter

    override fun getLayoutId() = R.layout.notifications_fragment

    override fun getBaseViewModel() = viewModel

    override fun createAdapter() {
        adapter = FormsAdapter()
    }

    override fun setupViews() {
        binding.notificationsList.adapter = adapter
    }

    override fun setupObservers() {
        viewModel.groups.observe(viewLifecycleOwner) { groups ->
            binding.groups.removeAllViews()
            groups.forEach { group ->
                binding.groups.addView(Chip(requireContext()).apply {
                    text = group.name
                    // A checkable chip flips its own check as soon as it is clicked. The stored
                    // state follows through toggle, and the next groups emission rebuilds the
                    // chips from that state.
                    isCheckable = true
                    isChecked = group.isChecked
                    // The captured group comes from this emission, so toggle reads the isChecked
                    // it had when the chip was built.
                    setOnClickListener { viewModel.toggle(group) }
                })
            }
        }
        // Until items has a value, the empty text keeps the visibility set in the layout.
        viewModel.items.observe(viewLifecycleOwner) { binding.emptyText.isVisible = it.isEmpty() }
        viewModel.error.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { UiUtils.showSnackbar(binding.root, it) }
        }
        // Items has two observers, and they are called in the order they were added, so the empty
        // text is updated before this one runs.
        viewModel.items.observe(viewLifecycleOwner, app.observers2.EventObserver(this, 8))
    }

    override fun loadData() {
        viewModel.load()
    }
}
