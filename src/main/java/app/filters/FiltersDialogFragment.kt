/*
 * Shows a bottom sheet with one checkable item per entry of the "filters" argument, added to
 * cgFilters in array order so child index i matches filters[i], and preselects the child whose
 * filter id equals "selected_filter_id". Check changes go to FilterCheckedListener, the view
 * model's apply and reset events go to ApplyObserver and ResetObserver, and showing the dialog
 * goes to DialogShowListener. binding is set in onCreateView and must exist before onViewCreated
 * or those helpers touch it.
 */
package app.filters

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.FiltersDialogBinding
import databinding.FiltersDialogItemBinding
import models.IdName
import extensions.isValid

class FiltersDialogFragment : BottomSheetDialogFragment() {
    /**
     * viewModels scopes the model to this fragment, so it outlives view recreation.
     */
    val viewModel by viewModels<FiltersViewModel>()
    lateinit var binding: FiltersDialogBinding

    var onFilterSelected: ((Long?) -> Unit)? = null
    var onDismissed: (() -> Unit)? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FiltersDialogBinding.inflate(inflater, container, false)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@FiltersDialogFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Unchecked cast: the argument must hold an Array<IdName>.
        val filters = (requireArguments().getSerializable("filters") as Array<IdName>)
        val inflater = LayoutInflater.from(requireContext())
        filters.forEach { filter ->
            val item = FiltersDialogItemBinding.inflate(inflater, binding.cgFilters, false).apply {
                name = filter.name
            }
            binding.cgFilters.addView(item.root)
        }
        binding.cgFilters.setOnCheckedChangeListener(
            FilterCheckedListener(this, filters)
        )

        // Bundle.getLong gives 0 for a missing key; isValid then decides whether to preselect.
        val selectedId = requireArguments().getLong("selected_filter_id")
        if(selectedId.isValid()) {
            // Index of the selected filter; -1 when none matches, which yields no child
            val id = filters.indexOfFirst { it.id == selectedId}
            val childView = binding.cgFilters.getChildAt(id)
            if (childView != null)
                binding.cgFilters.apply {
                    check(childView.id)
                }
        }

        // Observers end with the view lifecycle, not the fragment.
        viewModel.applyEvent.observe(viewLifecycleOwner, ApplyObserver(this))
        viewModel.resetEvent.observe(viewLifecycleOwner, ResetObserver(this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(DialogShowListener(dialog, this))
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
