package app.core

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object ViewExtensions {
    /** The fragment manager of the fragment whose view holds the given view. */
    @JvmStatic
    fun findFragmentManager(view: View): FragmentManager = FragmentManager.findFragment<Fragment>(view).childFragmentManager
}
