package g8

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.newhope.R

/** Asks whether to keep the edited images; keeping them goes to the callback. */
class ImageEditorDialog : DialogFragment() {
    @JvmField
    var callback: ImageEditorCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.save_edited_images)
        .setPositiveButton(R.string.save) { _, _ -> callback?.onApply() }
        .setNegativeButton(R.string.keep_editing, app.ui.listeners.ModeDialogListener(requireActivity(), 1))
        .create()
}

/** Hands the editor dialog's choice to the image editor. */
class ImageEditorCallback(private val activity: ImageEditorActivity) {
    fun onApply() = activity.applyEdits()
}
