package observers

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import com.branelor.app.submit_assignment.ViewAssignmentFragment

/**
 * Reacts to a background job's state for a screen; kind 4: the view-assignment screen's message
 * to the teacher (AssignmentMessageThreadWorker) reports that it was sent, or that it was not.
 */
class FilterObserver(private val target: Any, private val kind: Int) : Observer<WorkInfo?> {
    override fun onChanged(value: WorkInfo?) {
        if (kind != 4 || value == null) return
        val fragment = target as ViewAssignmentFragment
        when (value.state) {
            WorkInfo.State.SUCCEEDED -> fragment.viewModel.onMessageSent()
            WorkInfo.State.FAILED -> fragment.viewModel.onMessageFailed()
            else -> Unit
        }
    }
}
