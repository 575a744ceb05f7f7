package event

/** An event of a screen, handed to an EventCallback. */
open class UiEvent

fun interface EventCallback {
    fun onEvent(event: UiEvent)
}
