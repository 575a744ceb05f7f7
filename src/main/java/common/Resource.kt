package common

/**
 * The state of a load: still loading, done with its data, or failed (an error may still carry the
 * data it had).
 */
sealed class Resource<out T> {
    abstract val data: T?

    data class Success<out T>(override val data: T) : Resource<T>()

    data class Error<out T>(val message: String? = null, override val data: T? = null) : Resource<T>()

    data class Loading<out T>(override val data: T? = null) : Resource<T>()
}
