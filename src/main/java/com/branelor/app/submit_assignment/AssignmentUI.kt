package com.branelor.app.submit_assignment

import app.binding.Item

/**
 * An assignment as the submit and view screens show it. The empty one (no id) stands for "not
 * loaded yet".
 */
data class AssignmentUI(
    val id: String = "",
    val title: String = "",
    val teacher: TeacherUI = TeacherUI(),
    val description: String = "",
    val instructions: String = "",
    val className: String = "",
    val tags: List<String> = emptyList(),
    val attachments: List<Item> = emptyList(),
    val links: List<String> = emptyList(),
    val status: String = "",
    val points: String = "",
    val category: String = "",
    val grade: String = "",
    val dueDateLabel: String = "",
    val dueDate: String = "",
    val dueHour: String = "",
    val dueTime: String = "",
    val createdDateLabel: String = "",
    val createdDate: String = "",
    val createdHour: String = "",
    val maxPoints: String = "",
    val requiresSubmission: Boolean = false,
    val submission: SubmissionUI = SubmissionUI()
)

data class TeacherUI(
    val firstName: String = "",
    val lastName: String = "",
    val title: String = "",
    val profileImage: String = "",
    val userId: String = ""
) {
    val fullName: String get() = "$firstName $lastName".trim()
}

data class SubmissionUI(
    val id: String = "",
    val assignmentId: String = "",
    val studentId: String = "",
    val state: String = "",
    val isLate: Boolean = false,
    val isTurnedIn: Boolean = false,
    val comment: String = "",
    val grade: String = "",
    val score: String = "",
    val feedback: String = "",
    val turnedInDateLabel: String = "",
    val turnedInDate: String = "",
    val turnedInHour: String = "",
    val turnedInAt: String = "",
    val link: String = "",
    val content: ContentUI = ContentUI(),
    val profileImage: String = "",
    val fullName: String = ""
)

/** The text (content) and files of a submission. */
data class ContentUI(
    val id: String = "",
    val content: String = "",
    val html: String = "",
    val link: String = "",
    val mimeType: String = "",
    val title: String = "",
    val attachments: List<Item> = emptyList()
)
