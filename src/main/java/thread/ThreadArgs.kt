package thread

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of a thread's info screens (attachments, members): the thread's id.
 */
data class ThreadArgs(val roomID: String) : NavArgs {
    fun toBundle() = Bundle().apply { putString("roomID", roomID) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ThreadArgs(bundle.getString("roomID").orEmpty())
    }
}
