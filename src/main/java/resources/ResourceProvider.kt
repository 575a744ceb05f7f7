package resources

import android.content.Context
import com.branelor.newhope.R

/**
 * Strings the view models need without holding a context.
 */
class ResourceProvider(private val context: Context) {
    fun getDefaultTitle(): String = context.getString(R.string.app_name)
}
