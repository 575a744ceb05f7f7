package thread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branelor.newhope.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The choice for a message that failed to send: send it again, or delete it. Each choice runs its
 * action and closes the sheet (ActionClickListener, ModeClickListener).
 */
class AttachmentStatusFragment : BottomSheetDialogFragment() {
    lateinit var onResendMessageSelected: () -> Unit
    lateinit var onDeleteMessageSelected: () -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.attachment_status, container, false)

    fun closeThread() = dismiss()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.resend_button)!!.setOnClickListener(app.ui.listeners.ActionClickListener(this, 2))
        view.findViewById<View>(R.id.delete_button)!!.setOnClickListener(app.ui.listeners.ModeClickListener(this, 2))
    }
}
