package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.branelor.newhope.R

/**
 * A download button: while enabled and idle (state 0) a tap runs onDownload; state 2 is loading.
 */
class DownloadButtonProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    @JvmField
    var downloadState = 0

    @JvmField
    var enabled = true

    @JvmField
    var onDownload: () -> Unit = {}

    init {
        setImageResource(R.drawable.ic_room_download)
        contentDescription = context.getString(R.string.room_download)
    }

    fun setLoading(loading: Boolean) {
        downloadState = if (loading) 2 else 0
        alpha = if (loading) 0.5f else 1f
    }

    fun reset() = setLoading(false)
}
