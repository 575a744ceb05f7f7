/*
 * Builds a dialog in code that shows a message from a string resource id, with a single button
 * handed to ModeClickListener along with the dialog.
 */
package app.ui.listeners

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

/** A message with a "Got it" button that runs onGotItPressed and closes (ModeClickListener mode 0). */
class GotItDialog : DialogFragment() {
    /**
     * Only newInstance sets it, on the instance rather than in the arguments, so it stays null on
     * a dialog the framework recreates.
     */
    @JvmField
    var onGotItPressed: (() -> Unit)? = null

    lateinit var gotItButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        gotItButton = Button(context).apply { setText(R.string.got_it) }
        gotItButton.setOnClickListener(ModeClickListener(this, 0))
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(requireArguments().getInt(MESSAGE)) })
            addView(gotItButton)
        }
    }

    companion object {
        @JvmField
        val companion = this

        private const val MESSAGE = "message"

        fun newInstance(@StringRes message: Int, onGotItPressed: () -> Unit) =
            GotItDialog().apply {
                // The message id goes into the arguments, which onCreateView reads back.
                arguments = bundleOf(MESSAGE to message)
                this.onGotItPressed = onGotItPressed
            }
    }
}
