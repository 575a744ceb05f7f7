package f1

/**
 * One row of a plain list (a v2 form, a notification...): what names it and a line under it.
 */
data class FormItem(
    val id: String = "",
    val title: String? = null,
    val subtitle: String? = null,
)
