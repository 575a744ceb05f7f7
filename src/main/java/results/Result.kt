package results

/**
 * The outcome of a request: Loading, Success with its data, or Error with a code (-1 means the
 * session is gone).
 */
sealed class Result<out T> {
    open val data: T? get() = null

    object Loading : Result<Nothing>()

    data class Success<out T>(override val data: T, val message: String? = null, val code: Int = 0) : Result<T>()

    data class Error(@JvmField val code: Int, val message: String? = null) : Result<Nothing>()
}
