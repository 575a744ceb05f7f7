/*
 * Builds a one-button alert from string resource ids kept in the arguments bundle and formats the
 * app name into the message. It runs a callback when the positive button is pressed; callers go
 * through show, which fills the bundle, sets the callback and adds the dialog.
 */
package ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.listeners.AcceptDialogListener
import com.branelor.newhope.R

/**
 * Greets a returning user once; the action runs when the user closes it.
 */
class WelcomeBackDialog : DialogFragment() {
    /**
     * Only show sets this, and it sets it directly on the instance rather than in the arguments.
     */
    private var onSeen: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getInt(TITLE))
            .setMessage(getString(args.getInt(MESSAGE), args.getString(APP_NAME)))
            .setPositiveButton(R.string.got_it, AcceptDialogListener { onSeen?.invoke() })
            .create()
    }

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val APP_NAME = "app_name"

        /**
         * Title and message are string resource ids, and appName fills the message's format
         * argument. The tag "welcome_back" is what StartTest looks the dialog up by.
         */
        fun show(fragmentManager: FragmentManager, title: Int, message: Int, appName: String, onSeen: () -> Unit) {
            WelcomeBackDialog().apply {
                arguments = bundleOf(TITLE to title, MESSAGE to message, APP_NAME to appName)
                this.onSeen = onSeen
            }.show(fragmentManager, "welcome_back")
        }
    }
}
