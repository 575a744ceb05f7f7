package app.ui.listeners

/**
 * A view model with a message being written, which it keeps when its screen pauses.
 */
abstract class MessageDraftListener : BaseViewModel() {
    abstract fun saveDraft()
}
