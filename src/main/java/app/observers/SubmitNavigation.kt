package app.observers

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.newhope.R

/** Where the submit screen leads: an assignment to turn in, or one only to mark as done. */
enum class SubmitNavigation { Submit, MarkAsDone }

enum class SubmitButtonState { TurnIn, Submitting, TurnedIn }

/** To the view of a turned-in submission: its assignment, shown with the due date. */
class SubmissionDetailsDirections(val submission: SubmissionUI, val dueDate: String) : NavDirections {
    override fun getActionId(): Int = R.id.viewAssignmentFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putString("assignment_id", submission.assignmentId)
        putString("due_date", dueDate)
    }
}
