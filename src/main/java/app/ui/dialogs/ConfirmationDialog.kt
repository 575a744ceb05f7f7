/*
 * Builds a confirmation dialog in code: a title and a message from string resource ids in its
 * arguments, then cancel and confirm buttons side by side. What the buttons do lives in the
 * listeners they get, and each listener receives the dialog itself.
 */
package app.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.branelor.newhope.R

/**
 * Asks to confirm an action: confirm runs onConfirm and closes (ActionClickListener mode 1), cancel
 * only closes (ModeClickListener2's default mode).
 */
class ConfirmationDialog : DialogFragment() {
    /**
     * Defaults to doing nothing; it lives on the instance, not in the arguments, so it has to be
     * set on each new dialog.
     */
    @JvmField
    var onConfirm: () -> Unit = {}

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var confirmButton: Button
    lateinit var cancelButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 24 dp in pixels, e.g. 72 px at density 3.0.
        val padding = (24 * resources.displayMetrics.density).toInt()
        confirmButton = Button(context).apply { setText(R.string.confirm) }
        cancelButton = Button(context).apply { setText(R.string.cancel) }
        confirmButton.setOnClickListener(app.ui.listeners.ActionClickListener(this, 1))
        cancelButton.setOnClickListener(app.ui.listeners.ModeClickListener2(this, 2))
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(requireArguments().getInt(TITLE)) })
            addView(TextView(context).apply { setText(requireArguments().getInt(MESSAGE)) })
            // A horizontal row, cancel first, then confirm.
            addView(LinearLayout(context).apply {
                addView(cancelButton)
                addView(confirmButton)
            })
        }
    }

    companion object {
        const val TAG = "ConfirmationDialog"
        private const val TITLE = "title"
        private const val MESSAGE = "message"

        /**
         * Stores both resource ids in the arguments, so a recreated dialog can read them back.
         */
        fun newInstance(@StringRes title: Int, @StringRes message: Int) =
            ConfirmationDialog().apply { arguments = bundleOf(TITLE to title, MESSAGE to message) }
    }
}
