package app.common

/**
 * The outcome of a call to the platform: its data, or the error it failed with.
 */
sealed class DataResult<out T> {
    data class Success<out T>(val data: T) : DataResult<T>()

    data class Error(val error: Throwable) : DataResult<Nothing>()
}
