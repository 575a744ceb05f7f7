package loader

/**
 * The state of a load from the platform.
 */
data class LoadResult(val state: State, val message: String? = null) {
    enum class State { RUNNING, SUCCEEDED, FAILED }
}
