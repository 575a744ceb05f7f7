/*
 * Holds one notification's message and date text, both empty by default.
 */
package notifications.model

data class Notification(
    val message: String = "",
    val date: String = ""
)
