/*
 * Dialog offering image picking or cancel; tapping images reports OPTION_IMAGES to the listener,
 * if one is set, then dismisses itself.
 */
package review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.branelor.newhope.R

/**
 * Asks where to pick from; its listener gets the choice. Cancel closes it (ClickDispatchListener).
 */
class PickerDialogFragment : DialogFragment() {
    interface Listener {
        fun onPick(option: Int)
    }

    /**
     * A plain field set by the caller and not saved with the dialog, so a recreated dialog has no
     * listener and a tap only dismisses.
     */
    @JvmField
    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.picker_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout must contain pick_images and cancel_button; !! throws if either is missing.
        view.findViewById<View>(R.id.pick_images)!!.setOnClickListener {
            listener?.onPick(OPTION_IMAGES)
            dismiss()
        }
        view.findViewById<View>(R.id.cancel_button)!!.setOnClickListener(app.listeners.ClickDispatchListener(this, 6))
    }

    companion object {
        /**
         * ReviewFragment.pick receives this value through DialogListener.
         */
        const val OPTION_IMAGES = 1
    }
}
