package runnables

import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.branelor.newhope.R
import subscribe.SubscribeFragment

/**
 * Work a screen posts to run after layout; type says which. Type 1: make and show the subscribe
 * screen's hint, now that its anchor button has been laid out.
 */
class FragmentRunnable(private val target: Any, private val type: Int) : Runnable {
    override fun run() {
        if (type == 1) {
            val fragment = target as SubscribeFragment
            if (fragment.view == null) return
            val text = TextView(fragment.requireContext()).apply {
                setText(R.string.subscribe_hint)
                setBackgroundResource(R.drawable.subscribe_hint_background)
                setPadding(24, 16, 24, 16)
            }
            fragment.hintPopup = PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            fragment.showHintPopup()
        }
    }
}
