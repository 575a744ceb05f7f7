package common

import androidx.lifecycle.Observer

/**
 * Observes one-shot events: the block gets an event's content the first time only.
 */
class EventCallbackObserver<T>(private val block: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>?) {
        value?.getContentIfNotHandled()?.let(block)
    }
}
