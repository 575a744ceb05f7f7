/*
 * Shows a bottom sheet with one checkable chip for each FilterOption in the arguments, and typing
 * in the search view filters the chips by name. Tapping done publishes the checked options through
 * selection, which CallbackObserver type 13 observes. The three callbacks are lateinit fields that
 * show assigns after newInstance, turning one pick into its id and no pick into null.
 */
package search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import calendar.CalendarEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import databinding.SearchFragmentBinding
import selection.FilterOption

/**
 * The search sheet: the options given in "options", searched by name; done hands the checked ones
 * on (none, one or several) through selection.
 */
class SearchFragment : BottomSheetDialogFragment() {
    lateinit var binding: SearchFragmentBinding
    /**
     * Reading any of these before it is assigned throws; show assigns all three.
     */
    lateinit var onSingleSelection: (FilterOption) -> Unit
    lateinit var onNoFilterSelected: () -> Unit
    lateinit var onMultiSelection: (List<FilterOption>) -> Unit

    private val mutableSelection = MutableLiveData<List<FilterOption>>()

    /** The checked options, in the order shown, each time done is tapped. */
    val selection: LiveData<List<FilterOption>> = mutableSelection

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val options = requireArguments().getSerializable(OPTIONS) as List<FilterOption>
        options.forEach { option ->
            binding.options.addView(Chip(requireContext()).apply {
                text = option.name
                isCheckable = true
                // The chip's tag holds the option itself, so filtering and done read it back
                // without a separate index.
                tag = option
            })
        }
        binding.searchView.setOnSearchClickListener {
            // Opening the search hides the search bar and shows the clear button, whose handler is
            // set below.
            binding.searchBar.visibility = View.GONE
            binding.clearButton.visibility = View.VISIBLE
        }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; filtering
            // already runs on every change.
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                binding.options.children.forEach { chip ->
                    val name = (chip.tag as FilterOption).name
                    // Case-insensitive substring match: the query "mat" keeps "Maths" and hides
                    // "Art", and an empty query shows every chip.
                    chip.visibility = if (name.contains(newText, ignoreCase = true)) View.VISIBLE else View.GONE
                }
                return true
            }
        })
        binding.doneButton.setOnClickListener {
            // Hidden chips still count, so an option checked before filtering is kept; with
            // nothing checked, an empty list is published.
            mutableSelection.value = binding.options.children
                .filter { (it as Chip).isChecked }
                .map { it.tag as FilterOption }
                .toList()
        }
        binding.searchView.setOnCloseListener(app.ui.UiCallbackHolder(this))
        binding.clearButton.setOnClickListener(app.ui.click.ViewClickHandler(this, 6))
        selection.observe(viewLifecycleOwner, app.observers.CallbackObserver(this, 13))
    }

    companion object {
        const val OPTIONS = "options"

        fun newInstance(options: List<FilterOption>) = SearchFragment().apply {
            // Copied into an ArrayList because putSerializable needs a Serializable value.
            arguments = Bundle().apply { putSerializable(OPTIONS, ArrayList(options)) }
        }

        /** Shows the sheet over a section's categories on the screen: one picked selects its id, none picked null. */
        fun show(screen: Fragment, categories: List<CalendarEvent>?, select: (Long?) -> Unit) =
            newInstance(categories.orEmpty().map { FilterOption(it.id, it.name.orEmpty()) }).apply {
                onSingleSelection = { select(it.id) }
                onNoFilterSelected = { select(null) }
                // With several picks checked, this callback does nothing.
                onMultiSelection = {}
            }.show(screen.childFragmentManager, "search")
    }
}
