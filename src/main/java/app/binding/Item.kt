package app.binding

/**
 * A file of an assignment or of a submission: type 1 a file the platform keeps at its path, 2 a
 * file the user uploaded (confirmed when the submission is saved), 3 a link.
 */
data class Item(
    val id: String = "",
    val title: String = "",
    val type: Int = 0,
    val path: String? = null,
    val url: String = "",
    val mimeType: String = ""
)
