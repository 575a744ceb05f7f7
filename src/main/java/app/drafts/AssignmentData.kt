package app.drafts

import app.binding.Item

/** What a submission holds when saved: its id, text and files. */
data class AssignmentData(
    val id: String = "",
    val text: String = "",
    val attachments: List<Item> = emptyList()
)

/** A submission being written. */
data class SubmissionDraft(val assignmentId: String = "", val text: String = "", val attachments: List<Item> = emptyList())
