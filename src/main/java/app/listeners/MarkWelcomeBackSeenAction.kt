/*
 * Function object that writes true under the "welcome_back_seen" key in the activity view model's
 * preferences.
 */
package app.listeners

import com.branelor.app.main.activity.MainActivity
import preferences.putBoolean

class MarkWelcomeBackSeenAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.preferences.preferences.putBoolean("welcome_back_seen", true)
    }
}
