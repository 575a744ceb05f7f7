/*
 * Supplies static view helpers for bindings: one shows or hides a view, the other fills an
 * ImageView with a round avatar. The avatar uses the given placeholder, or else a drawn circle of
 * initials. With no url it shows that avatar directly; otherwise Glide loads the url
 * circle-cropped and keeps the avatar while loading and on failure.
 */
package app.extensions

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The bindings' view helpers: visibility, and round avatars with the person's initials until (or
 * instead of) the picture.
 */
object ImageViewBindingsKt {
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun loadRoundImage(view: ImageView, url: String?, name: String?, placeholder: Drawable?, background: Int, foreground: Int) {
        val initials = placeholder ?: InitialsDrawable(initialsOf(name), background, foreground)
        if (url.isNullOrEmpty()) {
            view.setImageDrawable(initials)
        } else {
            Glide.with(view).load(url).circleCrop().placeholder(initials).error(initials).into(view)
        }
    }

    /**
     * Takes the upper-cased first letter of at most two words split on spaces, so "ada lovelace
     * king" gives "AL" and a null or blank name gives an empty string.
     */
    private fun initialsOf(name: String?): String =
        name.orEmpty().split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }

    private class InitialsDrawable(private val text: String, background: Int, foreground: Int) : Drawable() {
        private val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = background }
        private val letters = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = foreground; textAlign = Paint.Align.CENTER }

        override fun draw(canvas: Canvas) {
            val b = bounds
            val radius = minOf(b.width(), b.height()) / 2f
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, circle)
            letters.textSize = radius * 0.8f
            // The text size is 0.8 of the radius, and subtracting half of descent plus ascent
            // moves the baseline so the letters sit vertically centred on the circle.
            canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (letters.descent() + letters.ascent()) / 2, letters)
        }

        override fun setAlpha(alpha: Int) {
            circle.alpha = alpha
            letters.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            circle.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Drawable")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
