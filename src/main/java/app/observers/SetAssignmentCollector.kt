/*
 * Turns a loaded Assignment into the screen's AssignmentUI and updates the rest of the submit
 * screen's state from it. On success it builds the UI model, with teacher, submission and content
 * parts, localized date labels and formatted date and time strings. It also stores the submission
 * id and text as pending data, picks the Submit or MarkAsDone navigation, and sets the submitted
 * flag and the screen title according to whether the current user is a parent. On error it clears
 * the submitting flag and posts a loading error. The view model collects assignment flows with it
 * and also calls it directly after a turn-in succeeds.
 */
package app.observers

import app.assignments.model.Assignment
import app.common.DataResult
import app.drafts.AssignmentData
import app.ui.listeners.formatDate
import app.ui.listeners.formatTime
import kotlinx.coroutines.flow.FlowCollector
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.ContentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.app.submit_assignment.TeacherUI
import com.branelor.newhope.R

class SetAssignmentCollector(
    private val viewModel: SubmitAssignmentViewModel
) : FlowCollector<DataResult<Assignment>> {

    override suspend fun emit(value: DataResult<Assignment>) {

        if (value is DataResult.Success) {
            val assignment = value.data
            val mapper = viewModel.mapper
            val dueDateLabel = viewModel.application.getString(R.string.due_date)
            val createdDateLabel = viewModel.application.getString(R.string.created_date)
            val turnedInDateLabel = viewModel.application.getString(R.string.turned_in_date)
            val teacher = assignment.teacher
            val studentSubmission = assignment.submission
            // The submission content is mapped into ContentUI below, and its attachments go
            // through the same mapper as the materials.
            val content = studentSubmission.content

            // The attachment list puts the mapped materials first and appends each link converted
            // to an attachment; the raw links are also kept in their own field.
            viewModel.mutableAssignment.value = AssignmentUI(
                assignment.id,
                assignment.title,
                TeacherUI(
                    teacher.firstName,
                    teacher.lastName,
                    teacher.title,
                    teacher.profileImage,
                    teacher.userId
                ),
                assignment.description,
                assignment.instructions,
                assignment.className,
                assignment.tags,
                mapper.mapAttachments(assignment.materials) +
                    assignment.links.map { mapper.attachmentMapper.fromLink(it) },
                assignment.links,
                assignment.status,
                assignment.points,
                assignment.category,
                assignment.grade,
                dueDateLabel,
                formatDate(assignment.dueDate),
                formatTime(assignment.dueDate),
                assignment.dueTime,
                createdDateLabel,
                formatDate(assignment.createdDate),
                formatTime(assignment.createdDate),
                assignment.maxPoints,
                assignment.requiresSubmission,
                submission = SubmissionUI(
                    studentSubmission.id,
                    studentSubmission.assignmentId,
                    studentSubmission.studentId,
                    studentSubmission.state,
                    studentSubmission.isLate,
                    studentSubmission.isTurnedIn,
                    studentSubmission.comment,
                    studentSubmission.grade,
                    studentSubmission.score,
                    studentSubmission.feedback,
                    turnedInDateLabel,
                    formatDate(studentSubmission.turnedInDate),
                    formatTime(studentSubmission.turnedInDate),
                    studentSubmission.turnedInDate,
                    studentSubmission.link,
                    ContentUI(
                        content.id,
                        content.text,
                        content.html,
                        content.link,
                        content.mimeType,
                        content.title,
                        mapper.mapAttachments(content.attachments)
                    ),
                    studentSubmission.profileImage,
                    "${studentSubmission.firstName} ${studentSubmission.lastName}"
                )
            ).let { mappedAssignment ->
                mappedAssignment.copy(
                    attachments = mappedAssignment.attachments.map { attachment ->
                        attachment.copy(
                            // Attachments of type 1 get their URL resolved from their path
                            url = if (attachment.type == 1) attachment.path.orEmpty() else attachment.url
                        )
                    }
                )
            }

            // Only the submission id and its saved text are set here, so the attachments keep
            // AssignmentData's default; updateHasChanges compares the user's body and attachments
            // against this.
            viewModel.pendingAssignmentData = AssignmentData(
                studentSubmission.id,
                studentSubmission.content.text
            )

            // postValue is used because setAssignment collects on Dispatchers.IO, while
            // mutableAssignment and mutableTitle are StateFlows and are assigned directly.
            if (assignment.requiresSubmission)
                viewModel.mutableNavigation.postValue(SubmitNavigation.Submit)
            else
                viewModel.mutableNavigation.postValue(SubmitNavigation.MarkAsDone)

            val submitted = assignment.submission.isTurnedIn
            val isParent = viewModel.authRepository.currentUser.value.isParent()

            // For a parent the submitted flag is not touched and keeps whatever value it had.
            if (!isParent)
                viewModel.mutableIsSubmitted.postValue(submitted)

            // For example, a student whose submission is not turned in gets the submit_assignment
            // title; a student who has turned in, or any parent, gets view_assignment.
            val hasNotSubmitted = !isParent && !submitted
            viewModel.mutableTitle.value =
                viewModel.application.getString(if (hasNotSubmitted) R.string.submit_assignment else R.string.view_assignment)
        }

        if (value is DataResult.Error) {
            // Clearing the submitting flag lets the screen leave its progress state when loading
            // fails.
            viewModel.mutableIsSubmitting.postValue(false)
            viewModel.mutableErrorMessageId.postValue(R.string.loading_error)
        }
    }
}
