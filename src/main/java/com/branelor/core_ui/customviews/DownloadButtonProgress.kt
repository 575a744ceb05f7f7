package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import app.download.DownloadState
import com.branelor.newhope.R

/**
 * A download button that shows what its download does: a download mark when idle, a progress bar
 * while loading, a done mark once saved. A click (ModeClickListener2 mode 1) starts a download from
 * idle through onDownload when enabled, and while loading keeps loading only as long as it is
 * enabled.
 */
class DownloadButtonProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    @JvmField
    var downloadState = DownloadState.IDLE

    /** Whether a download can be started from this button. */
    @JvmField
    var enabled = true

    @JvmField
    var onDownload: () -> Unit = {}

    private val mark = TextView(context).apply { gravity = Gravity.CENTER }
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    init {
        isClickable = true
        addView(mark, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        show()
        setOnClickListener(app.ui.listeners.ModeClickListener2(this, 1))
    }

    val progress: Int get() = bar.progress

    fun setLoading(loading: Boolean) {
        downloadState = if (loading) DownloadState.LOADING else DownloadState.IDLE
        show()
    }

    /** Empties the progress bar for a download that starts. */
    fun reset() {
        bar.progress = 0
    }

    fun setProgress(percent: Int) {
        bar.progress = percent
    }

    fun setDownloaded() {
        downloadState = DownloadState.DOWNLOADED
        show()
    }

    private fun show() {
        bar.isVisible = downloadState == DownloadState.LOADING
        mark.isVisible = downloadState != DownloadState.LOADING
        mark.setText(if (downloadState == DownloadState.DOWNLOADED) R.string.download_done else R.string.download)
        contentDescription = mark.text
    }
}
