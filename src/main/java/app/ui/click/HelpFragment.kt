/*
 * Builds a help dialog in code from a text resource id in its arguments, with a close button wired
 * to ViewClickHandler.
 */
package app.ui.click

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

/** A help text over a screen; the close button closes it (ViewClickHandler case 0). */
class HelpFragment : DialogFragment() {
    lateinit var closeButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 24 dp in pixels: at density 2.0 this is 48 px per side.
        val padding = (24 * resources.displayMetrics.density).toInt()
        closeButton = Button(context).apply { setText(R.string.close) }
        closeButton.setOnClickListener(ViewClickHandler(this, 0))
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            // requireArguments throws unless the dialog was made through newInstance or given
            // arguments some other way.
            addView(TextView(context).apply { setText(requireArguments().getInt(TEXT)) })
            addView(closeButton)
        }
    }

    companion object {
        const val TAG = "HelpFragment"
        private const val TEXT = "text"

        /**
         * The id goes in the arguments, so a dialog recreated by the framework still shows it.
         */
        fun newInstance(@StringRes text: Int) = HelpFragment().apply { arguments = bundleOf(TEXT to text) }
    }
}
