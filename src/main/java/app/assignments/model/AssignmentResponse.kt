package app.assignments.model

/**
 * An assignment as the platform sends it (v1/assignments/{id}), with the signed-in student's
 * submission. Every field has a default, so a missing key reads as empty.
 */
data class AssignmentResponse(val assignment: Assignment = Assignment())

data class Assignment(
    val id: String = "",
    val title: String = "",
    val teacher: Teacher = Teacher(),
    val description: String = "",
    val instructions: String = "",
    val className: String = "",
    val tags: List<String> = emptyList(),
    val materials: List<Material> = emptyList(),
    val links: List<String> = emptyList(),
    val status: String = "",
    val points: String = "",
    val category: String = "",
    val grade: String = "",
    val dueDate: String = "",
    val dueTime: String = "",
    val createdDate: String = "",
    val maxPoints: String = "",
    val requiresSubmission: Boolean = false,
    val submission: Submission = Submission()
)

data class Teacher(
    val firstName: String = "",
    val lastName: String = "",
    val title: String = "",
    val profileImage: String = "",
    val userId: String = ""
)

/** A file of an assignment or a submission: type 1 kept at its path, 2 uploaded. */
data class Material(
    val id: String = "",
    val title: String = "",
    val type: Int = 0,
    val path: String? = null,
    val url: String = "",
    val mimeType: String = ""
)

data class Submission(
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
    val turnedInDate: String = "",
    val link: String = "",
    val content: Content = Content(),
    val profileImage: String = "",
    val firstName: String = "",
    val lastName: String = ""
)

data class Content(
    val id: String = "",
    val text: String = "",
    val html: String = "",
    val link: String = "",
    val mimeType: String = "",
    val title: String = "",
    val attachments: List<Material> = emptyList()
)

/** A submission to turn in: its text and the ids of its uploaded files. */
data class SubmitAssignmentRequest(val text: String, val attachments: List<String>)
