package common

/**
 * A value that is handled once: getContentIfNotHandled hands it out the first time only.
 */
open class Event<out T>(@JvmField val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}
