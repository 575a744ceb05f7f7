package thread

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.rooms.message_thread.ui.models.ThreadUI

/**
 * The arguments of the thread screen: the thread to open (none for a new thread), and whether it
 * comes back from flagging one of its messages.
 */
data class MessagesThreadFragmentArgs(val threadUI: ThreadUI? = null, val flagged: Boolean = false) : NavArgs {
    fun toBundle() = Bundle().apply {
        putParcelable("threadUI", threadUI)
        putBoolean("flagged", flagged)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadFragmentArgs {
            bundle.classLoader = ThreadUI::class.java.classLoader
            @Suppress("DEPRECATION")
            return MessagesThreadFragmentArgs(bundle.getParcelable("threadUI"), bundle.getBoolean("flagged"))
        }
    }
}
