package app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.di2.ApplicationComponent
import com.branelor.app.main.activity.MainActivity
import com.branelor.newhope.R
import com.branelor.stubs.BackendServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app as its users run it: the stand-in started, MainActivity launched the way the host does,
 * signed in as [user] (none when empty) and started with [intent]; [settings] are stored before the start.
 */
class RunningApp(
    user: String = "u1",
    settings: Map<String, Any> = mapOf("welcome_back_seen" to true),
    intent: Intent? = null
) : AutoCloseable {
    val server: BackendServer = BackendServer.start(0)
    val component: ApplicationComponent = ApplicationComponent.of(RuntimeEnvironment.getApplication())
    val controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    init {
        val editor = component.preferences.get().preferences.edit().putString("auth_url", server.url())
        if (user.isNotEmpty()) editor.putString("auth_token", server.issueToken(user))
        settings.forEach { (key, value) -> if (value is Boolean) editor.putBoolean(key, value) else editor.putString(key, "$value") }
        editor.commit()
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        waitUntil { activity.binding.contentLayout.visibility == View.VISIBLE }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    fun waitUntil(condition: () -> Boolean) {
        runLooperUntil(10_000, condition)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen the navigation host shows. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> screen(): T =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last() as T

    /** Waits for the screen of the given class, then hands it out. */
    inline fun <reified T : Fragment> awaitScreen(): T {
        waitUntil { runCatching { screen<Fragment>() is T }.getOrDefault(false) && screen<T>().view != null }
        return screen()
    }

    /** Opens a section of the school from the sections menu, as a user taps it. */
    fun openSection(name: String) {
        activity.binding.sectionsTab.performClick()
        waitUntil { findText(activity.binding.sectionsContainer, name) != null }
        click(activity.binding.sectionsContainer, name)
    }

    /** Taps the view that shows the text (or its clickable parent). */
    fun click(root: View, text: String) {
        var view: View? = findText(root, text) ?: error("no \"$text\" shown")
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    override fun close() {
        controller.pause().stop().destroy()
        server.close()
    }

    companion object {
        /** The shown view whose text is the given one. */
        fun findText(view: View, text: String): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
            return null
        }
    }
}

/** Runs the main looper until the condition holds, failing after timeoutMillis. */
fun runLooperUntil(timeoutMillis: Long, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
