/*
 * Drives the login screen's web client without loading any page. Setup points "auth_url" at a
 * BackendServer, removes any stored "auth_token" so each test starts signed out, and hosts a
 * LoginFragment in a Robolectric activity. redirectOf gets the sign-in URL from the view model and
 * gives it to the web client delegate. It then requests that URL over HTTP without following
 * redirects and reads the callback address from Location. follow hands a URL to
 * shouldOverrideUrlLoading, as a WebView would when navigating.
 */
package app.login

import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.di2.ApplicationComponent
import authmodel.AuthState
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.stubs.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.SharedPreferencesManager
import results.Result
import java.net.HttpURLConnection
import java.net.URL

/**
 * The login screen's web client against the stand-in's sign-in: the test plays the WebView's part,
 * following the authorize page's redirect and handing the callback URL to the client.
 */
@RunWith(RobolectricTestRunner::class)
class LoginWebClientTest {
    private lateinit var server: BackendServer
    private lateinit var fragment: LoginFragment
    /**
     * The component is looked up on each use rather than held in a field.
     */
    private val component get() = ApplicationComponent.of(RuntimeEnvironment.getApplication())

    @Before
    fun start() {
        server = BackendServer.start(0)
        SharedPreferencesManager(RuntimeEnvironment.getApplication()).preferences.edit()
            .putString("auth_url", server.url()).remove("auth_token").apply()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = LoginFragment()
        // commitNow attaches the fragment synchronously, so its view model and web client delegate
        // can be used as soon as setup returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @After
    fun stop() = server.close()

    /** Opens the sign-in page as the screen does and returns where the stand-in redirects. */
    private fun redirectOf(hint: String?): String {
        fragment.viewModel.signIn()
        var url = fragment.viewModel.socialLoginUrl.value!!
        // The delegate gets the same URL the screen would load, before any callback URL is
        // followed.
        fragment.webClientDelegate.value.socialLoginUrl = url
        // The hint is appended only when given, and the refusal test passes "nobody" to make the
        // server turn the sign-in down.
        if (hint != null) url += "&login_hint=$hint"
        val connection = URL(url).openConnection() as HttpURLConnection
        // Redirects stay off so the 302's Location, the callback URL, can be returned instead of
        // being fetched.
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        return connection.getHeaderField("Location")
    }

    @Suppress("DEPRECATION")
    private fun follow(url: String) =
        fragment.webClientDelegate.value.shouldOverrideUrlLoading(WebView(fragment.requireContext()), url)

    @Test
    fun callbackStoresTheSessionTheStandInIssued() {
        val auth = component.authRepository.get()
        // The authorize page itself is not intercepted (false), so a WebView would load it. The
        // callback URL on the next line is intercepted and handled by the client (true).
        assertFalse(follow(server.url() + "oauth/authorize"))
        assertTrue(follow(redirectOf(null)))
        assertEquals(AuthState.SignedIn, auth.authState.value)
        assertFalse(fragment.viewModel.signInShown.value!!)
        // loadSession suspends, so it is run with runBlocking.
        val session = runBlocking { auth.loadSession() }
        assertEquals("u1", (session as Result.Success).data.userId)
    }

    @Test
    fun refusedSignInShowsTheErrorAndStoresNothing() {
        assertTrue(follow(redirectOf("nobody")))
        // The refusal's message reaches the view model's error text.
        assertEquals("Unknown user nobody", fragment.viewModel.errorMessage.value)
        // A refused callback leaves the token null.
        assertNull(component.authRepository.get().token)
    }

    @Test
    fun termsOfUseComeFromTheStandIn() {
        var html: String? = null
        fragment.viewModel.termsOfUse.observeForever { html = it }
        // The test polls for up to 5 seconds, idling the main looper every 20 ms, until the
        // observer receives the HTML.
        val end = System.currentTimeMillis() + 5000
        while (html == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(html!!.contains("<h1>Terms of use</h1>"))
    }
}
