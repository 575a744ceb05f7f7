package app.download

/** Where a download stands: not started, being loaded, or saved. */
enum class DownloadState { IDLE, DOWNLOADED, LOADING }

object DownloadStates {
    /** The number the download button's click rules use: 0 idle, 1 downloaded, 2 loading. */
    @JvmStatic
    fun stateOf(state: DownloadState): Int = when (state) {
        DownloadState.IDLE -> 0
        DownloadState.DOWNLOADED -> 1
        DownloadState.LOADING -> 2
    }
}
