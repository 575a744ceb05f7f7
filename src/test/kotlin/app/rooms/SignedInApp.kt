package app.rooms

import app.di2.ApplicationComponent
import app.runLooperUntil
import classes.RoomClass
import com.branelor.stubs.BackendServer
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/** The app signed in as u1 (Alex Rivera) at a started stand-in, with class c1 selected. */
class SignedInApp {
    val server: BackendServer = BackendServer.start(0)
    val app = RuntimeEnvironment.getApplication()
    val component: ApplicationComponent = ApplicationComponent.of(app)

    init {
        component.preferences.get().preferences.edit()
            .putString("auth_url", server.url()).putString("auth_token", server.issueToken("u1")).commit()
        runBlocking { component.authRepository.get().loadSession() }
        component.classesRepository.get().select(RoomClass("c1", "Biology 101", "Maria Chen"))
    }

    fun messages(chatId: String) = server.list("messages").filter { it["chat_thread_id"] == chatId }

    /** Runs the main looper until the condition holds (5 s at most). */
    fun waitUntil(condition: () -> Boolean) = runLooperUntil(5000, condition)

    fun setOffline(offline: Boolean) {
        component.preferences.get().preferences.edit()
            .putString("auth_url", if (offline) "http://127.0.0.1:9/" else server.url()).commit()
    }
}
