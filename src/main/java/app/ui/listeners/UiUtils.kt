package app.ui.listeners

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.branelor.newhope.R

/**
 * The project's view helpers.
 */
object UiUtils {
    /**
     * A list already at its end is left where it is: snapping an item's start there would pull
     * the end back out of view.
     */
    @JvmStatic
    fun shouldSkipSnap(recyclerView: RecyclerView): Boolean {
        val horizontal = recyclerView.layoutManager?.canScrollHorizontally() == true
        return if (horizontal) !recyclerView.canScrollHorizontally(1) else !recyclerView.canScrollVertically(1)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    @JvmOverloads
    fun showSnackbar(view: View, message: String, long: Boolean = false) {
        Snackbar.make(view, message, if (long) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()
    }

    @JvmStatic
    @JvmOverloads
    fun showSnackbar(view: View, @StringRes message: Int, long: Boolean = false) =
        showSnackbar(view, view.resources.getString(message), long)

    /**
     * A yes/no dialog; positive runs on yes, negative (if any) on no.
     */
    @JvmStatic
    @JvmOverloads
    fun showDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        positive: DialogInterface.OnClickListener,
        negative: DialogInterface.OnClickListener? = null,
        @StringRes positiveText: Int = R.string.yes,
        @StringRes negativeText: Int = R.string.no
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText, positive)
        .setNegativeButton(negativeText, negative)
        .show()

    @JvmStatic
    fun getThemeColor(context: Context, @AttrRes attribute: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attribute, value, true)
        return value.data
    }

    /**
     * Colours the status bar behind a screen; light icons suit a dark colour.
     */
    @JvmStatic
    @JvmOverloads
    fun setStatusBarColor(decorView: View, color: Int, lightIcons: Boolean = false) {
        val window = (decorView.context as? android.app.Activity)?.window ?: return
        window.statusBarColor = color
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = !lightIcons
    }

    /**
     * Opens a link in the browser; the label names it in the chooser.
     */
    @JvmStatic
    fun openLink(context: Context, label: String?, link: String?) {
        if (link.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        try {
            context.startActivity(Intent.createChooser(intent, label))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /**
     * Asks where to save a download of the given url, named after it with the extension.
     */
    @JvmStatic
    fun launchDownload(intentLauncher: ActivityResultLauncher<Intent>, url: String, extension: String) {
        val name = Uri.parse(url).lastPathSegment?.substringBeforeLast('.') ?: "download"
        launchSaveFile(intentLauncher, null, "$name.$extension")
    }

    /**
     * Asks where to save a file of the given type and title.
     */
    @JvmStatic
    fun launchSaveFile(launcher: ActivityResultLauncher<Intent>, contentType: String?, title: String?) {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(contentType ?: "*/*")
            .putExtra(Intent.EXTRA_TITLE, title)
        launcher.launch(intent)
    }
}
