/*
 * Runs the staff directory screen. StaffBinding looks up the four views of staff_fragment, and
 * StaffFragment wires them to StaffViewModel: search text and the chosen filter go into the view
 * model, and its staff, section and totalCount values come back out to the list, the toolbar title
 * and the count. A tap in StaffAdapter selects the member in the view model first and then opens
 * StaffDetailBottomSheet, which reads the same view model through its parent fragment. setupViews
 * and setupObservers both read the lateinit adapter, so createAdapter has to run before either of
 * them.
 */
package com.branelor.media.staff.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingComponent
import androidx.fragment.app.viewModels
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.filters.FiltersDialogFragment
import app.ui.PlainBinding
import app.ui.click.HelpFragment
import app.ui.listeners.BaseFragment
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import com.branelor.media.staff.ui.model.StaffMemberUI
import com.branelor.newhope.R
import com.google.android.material.appbar.MaterialToolbar
import f1.FormsAdapter
import models.IdName
import staff.StaffViewModel

/** Binding of staff_fragment: the search field, the count and the list of members. */
class StaffBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    /**
     * requireViewById throws as soon as the binding is built if staff_fragment lacks any of these
     * ids, so a missing view cannot surface later as a null.
     */
    @JvmField val toolbar: MaterialToolbar = ViewCompat.requireViewById(root, R.id.toolbar)
    @JvmField val searchInput: EditText = ViewCompat.requireViewById(root, R.id.searchInput)
    @JvmField val staffCount: TextView = ViewCompat.requireViewById(root, R.id.staffCount)
    @JvmField val staffList: RecyclerView = ViewCompat.requireViewById(root, R.id.staffList)
}

/**
 * The staff directory: members page in as the list scrolls, the search field and the department
 * filter narrow them, a tap opens the member's detail sheet.
 */
class StaffFragment : BaseFragment<StaffBinding>() {
    /**
     * Scoped to this fragment. StaffDetailBottomSheet asks for the view model with this fragment
     * as its owner, so both screens share one instance.
     */
    val viewModel: StaffViewModel by viewModels { getViewModelFactory() }
    private lateinit var adapter: StaffAdapter

    override fun getLayoutId() = R.layout.staff_fragment

    override fun getBaseViewModel() = viewModel

    override fun createAdapter() {
        // The member is selected before the sheet is shown, so the sheet's observer on the shared
        // view model already finds it.
        adapter = StaffAdapter { member ->
            viewModel.select(member)
            StaffDetailBottomSheet().show(childFragmentManager, StaffDetailBottomSheet.TAG)
        }
    }

    override fun setupViews() {
        binding.staffList.adapter = adapter
        // Every edit, including clearing the field, triggers a search, and a null Editable is
        // passed on as null.
        binding.searchInput.doAfterTextChanged { viewModel.search(it?.toString()) }
        binding.toolbar.inflateMenu(R.menu.staff_menu)
        // The listener returns true for every item, unknown ids included, so every menu click
        // counts as handled.
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.staff_filter -> showFilters()
                R.id.staff_help -> HelpFragment.newInstance(R.string.staff_help).show(childFragmentManager, HelpFragment.TAG)
            }
            true
        }
    }

    override fun setupObservers() {
        viewModel.staff.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.section.observe(viewLifecycleOwner) { binding.toolbar.title = it.title }
        viewModel.totalCount.observe(viewLifecycleOwner) {
            // The count serves both to pick the plural form and as its format argument, so 1 gives
            // the singular string and 12 the plural.
            binding.staffCount.text = resources.getQuantityString(R.plurals.staff_count, it, it)
        }
    }

    private fun showFilters() {
        // While the section has not loaded yet, the sheet gets an empty list. A filter with a null
        // name is shown with an empty name.
        val departments = viewModel.section.value?.filters.orEmpty().map { IdName(it.id, it.name.orEmpty()) }
        val sheet = FiltersDialogFragment()
        // When no filter is chosen, 0L goes in as the selected id.
        sheet.arguments = bundleOf("filters" to departments.toTypedArray(), "selected_filter_id" to (viewModel.filterId ?: 0L))
        sheet.onFilterSelected = { viewModel.selectFilter(it) }
        sheet.show(childFragmentManager, "filters")
    }
}

/** The members as rows of their name and position; a tap hands the member to onClick. */
class StaffAdapter(private val onClick: (StaffMemberUI) -> Unit) : PagedListAdapter<StaffMemberUI, FormsAdapter.ViewHolder>(diff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FormsAdapter.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.form_list_item, parent, false))

    override fun onBindViewHolder(holder: FormsAdapter.ViewHolder, position: Int) {
        // A paged list returns null for a position that has not loaded yet, and the row is then
        // left unbound.
        val member = getItem(position) ?: return
        holder.title.text = member.fullName
        // For example, position "Teacher" and department "Science" give "Teacher · Science", a
        // null department gives "Teacher", and both null give an empty subtitle.
        holder.subtitle.text = listOfNotNull(member.position, member.department).joinToString(" · ")
        holder.itemView.setOnClickListener { onClick(member) }
    }

    private companion object {
        val diff = object : DiffUtil.ItemCallback<StaffMemberUI>() {
            // Rows match by id, and data-class equality decides whether their contents changed, so
            // a change to any field rebinds the row.
            override fun areItemsTheSame(oldItem: StaffMemberUI, newItem: StaffMemberUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: StaffMemberUI, newItem: StaffMemberUI) = oldItem == newItem
        }
    }
}
