package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Checks the app's runtime permissions and asks for one; the answer reaches the fragment. */
class PermissionsManager {
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @Suppress("DEPRECATION")
    fun requestPermission(fragment: Fragment, requestCode: Int, permission: String) =
        fragment.requestPermissions(arrayOf(permission), requestCode)
}
