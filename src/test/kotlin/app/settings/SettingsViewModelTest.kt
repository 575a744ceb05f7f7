/*
 * Each test starts its own BackendServer and writes its URL and a token for u1 to the preferences
 * before the component's repositories are used. View model LiveData is read by running the main
 * looper until a value appears. Logout is checked by running its block directly and then asking
 * the auth repository to load the session again.
 */
package app.settings

import android.os.Looper
import app.auth.ClearAuthBlock
import app.di2.ApplicationComponent
import authmodel.AuthState
import com.branelor.newhope.R
import com.branelor.stubs.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.SharedPreferencesManager
import results.Result

/**
 * The settings screen's rules against the stand-in: the title and the school count, and logout's
 * background work, after which the session check sends the app back to login.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Both are getters, so each use reads the application and calls ApplicationComponent.of again.
     */
    private val component get() = ApplicationComponent.of(app)

    @Before
    fun start() {
        server = BackendServer.start(0)
        SharedPreferencesManager(app).preferences.edit()
            .putString("auth_url", server.url()).putString("auth_token", server.issueToken("u1")).apply()
    }

    @After
    fun stop() = server.close()

    /**
     * Polls read, idling the main looper and sleeping 20 ms between tries, until it gives non-null
     * or 5000 ms pass. On timeout the final read is null and !! fails the test.
     */
    private fun <T> awaitValue(read: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (read() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return read()!!
    }

    @Test
    fun showsTheTitleAndCountsTheSchools() {
        // The organization is fetched first, and both LiveData are observed so the view model
        // computes them.
        runBlocking { component.organizationRepository.get().fetch() }
        val viewModel = component.viewModelFactory.create(SettingsViewModel::class.java)
        viewModel.schools.observeForever {}
        viewModel.settingsItem.observeForever {}
        val schools = awaitValue { viewModel.schools.value }
        // One school is expected for each calendar the server holds.
        assertEquals(server.list("calendars").size, schools.size)
        assertEquals("New Hope School District", awaitValue { viewModel.settingsItem.value }.title)
        // This checks only the plural resource for a count of one, not a view model value.
        assertEquals("1 school", app.resources.getQuantityString(R.plurals.school_count, 1, 1))
    }

    @Test
    fun logoutClearsTheSessionSoTheSessionCheckSendsToLogin() {
        val viewModel = component.viewModelFactory.create(SettingsViewModel::class.java)
        // ClearAuthBlock is invoked with the runBlocking scope, so logout's background work
        // finishes before the assertions.
        runBlocking { ClearAuthBlock(viewModel.authRepository).invoke(this) }
        assertNull(viewModel.authRepository.token)
        assertEquals(AuthState.SignedOut, viewModel.authRepository.authState.value)
        // After logout, loadSession answers Result.Error(-1), which is what the session check
        // sees.
        assertEquals(Result.Error(-1), runBlocking { viewModel.authRepository.loadSession() })
    }
}
