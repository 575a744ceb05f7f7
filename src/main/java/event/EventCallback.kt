package event

/** An event of a screen, handed to an EventCallback. (No screen sends one yet.) */
open class UiEvent

fun interface EventCallback {
    fun onEvent(event: UiEvent)
}
