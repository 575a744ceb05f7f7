package app.filters

import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.DoneButtonBinding

/**
 * When the sheet shows: pins the done button to the bottom of the sheet's container and, once it is
 * laid out, keeps the filters clear of it.
 */
class DialogShowListener(
    private val dialog: Dialog,
    private val fragment: FiltersDialogFragment,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        val container = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.container)!!
        val doneButton = DoneButtonBinding.inflate(LayoutInflater.from(dialog.context), container, false)
        doneButton.root.setOnClickListener { fragment.viewModel.apply() }
        container.addView(doneButton.root)
        doneButton.root.post(FilterMarginUpdater(fragment, doneButton))
    }
}
