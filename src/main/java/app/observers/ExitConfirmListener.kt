package app.observers

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import com.branelor.app.submit_assignment.SubmitAssignmentFragment

/** Leaves the submit screen without saving, once the user confirmed it. */
class ExitConfirmListener(private val fragment: SubmitAssignmentFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
