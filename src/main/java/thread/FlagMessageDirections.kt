/*
 * Navigates to the flag-message destination, putting the message and the thread in the bundle
 * under "message" and "threadUI". A null thread is stored as null, and FlagMessageFragment then
 * builds one from the message's thread id.
 */
package thread

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.models.ThreadUI

/**
 * To the report of a message of a thread.
 */
class FlagMessageDirections(private val message: MessageUI, private val threadUI: ThreadUI?) : NavDirections {
    override fun getActionId(): Int = R.id.flagMessageFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putParcelable("message", message)
        putParcelable("threadUI", threadUI)
    }
}
