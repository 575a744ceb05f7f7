package thread

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.di2.ApplicationComponent
import app.rooms.thread.MessagesThreadViewModel
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import kotlinx.coroutines.launch

/**
 * Reporting a message, or taking back the flag of a flagged one. Shown by the thread with a flag
 * (flagType, the flag's id) and the thread's view model, it asks to remove the flag; reached by
 * FlagMessageDirections with a message, it asks to report it and, once reported, opens the thread
 * again telling that the message was flagged.
 */
class FlagMessageFragment : DialogFragment() {
    var flagType: String? = null
    var viewModel: MessagesThreadViewModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val flagId = flagType
        val builder = AlertDialog.Builder(requireContext()).setNegativeButton(R.string.room_cancel, null)
        if (flagId != null) {
            return builder.setTitle(R.string.question_remove_flag)
                .setPositiveButton(R.string.remove_flag) { _, _ -> viewModel?.unflagMessage(flagId) }
                .create()
        }
        @Suppress("DEPRECATION")
        val message = requireArguments().getParcelable<MessageUI>("message")!!
        @Suppress("DEPRECATION")
        val thread = requireArguments().getParcelable("threadUI") ?: ThreadUI(message.threadId)
        return builder.setTitle(R.string.report_message)
            .setMessage(R.string.report_message_question)
            .setPositiveButton(R.string.room_report) { _, _ -> report(message, thread) }
            .create()
    }

    private fun report(message: MessageUI, thread: ThreadUI) {
        val activity = requireActivity()
        val navController = findNavController()
        val repository = ApplicationComponent.of(activity).messagesThreadRepository.get()
        activity.lifecycleScope.launch {
            runCatching { repository.flag(thread.id, message.id) }
                .onSuccess {
                    val options = NavOptions.Builder().setPopUpTo(R.id.messagesThreadFragment, true).build()
                    navController.navigate(R.id.messagesThreadFragment, MessagesThreadFragmentArgs(thread, true).toBundle(), options)
                }
                .onFailure { Toast.makeText(activity, R.string.flag_message_error, Toast.LENGTH_SHORT).show() }
        }
    }
}
