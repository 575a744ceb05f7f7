/*
 * A bottom sheet of attachment actions. The preview button reports option 1 through
 * onAttachmentOptionSelected after dismissing the sheet. The download and report buttons hand the
 * fragment to their own listener objects.
 */
package app.rooms.thread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.messagethread.AttachmentActionsBinding
import com.branelor.newhope.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The actions on an attachment of a message: 1 preview, 2 download (ClickDispatchListener), 3
 * report (ViewClickHandler). The chosen one goes to onAttachmentOptionSelected and the sheet closes.
 */
class AttachmentOptionsFragment : BottomSheetDialogFragment() {
    lateinit var onAttachmentOptionSelected: (Int) -> Unit
    lateinit var binding: AttachmentActionsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the container only supplies layout parameters.
        binding = DataBindingUtil.inflate(inflater, R.layout.attachment_actions, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback must be assigned before the view is created; only then is it wrapped to
        // dismiss the sheet first.
        if (::onAttachmentOptionSelected.isInitialized) {
            // The original callback is captured so the wrapper can forward to it without calling
            // itself.
            val selected = onAttachmentOptionSelected
            onAttachmentOptionSelected = { option ->
                dismiss()
                selected(option)
            }
        }
        binding.previewButton.setOnClickListener { onAttachmentOptionSelected(1) }
        binding.downloadButton.setOnClickListener(app.listeners.ClickDispatchListener(this, 7))
        binding.reportButton.setOnClickListener(app.ui.click.ViewClickHandler(this, 5))
    }
}
