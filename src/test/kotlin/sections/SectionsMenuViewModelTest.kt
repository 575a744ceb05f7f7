package sections

import android.os.Looper
import androidx.lifecycle.LiveData
import app.di2.ApplicationComponent
import calendar.CalendarFilter
import calendar.CalendarFilterType
import com.branelor.stubs.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.SharedPreferencesManager

@RunWith(RobolectricTestRunner::class)
class SectionsMenuViewModelTest {
    private lateinit var server: BackendServer
    private lateinit var component: ApplicationComponent

    @Before
    fun startServer() {
        server = BackendServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the setting is stored before the component is built on
        // the next line.
        SharedPreferencesManager(app).preferences.edit().putString("auth_url", server.url()).commit()
        component = ApplicationComponent.of(app)
    }

    @After
    fun stopServer() = server.close()

    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        // The empty observer only keeps the LiveData active so that it produces values.
        observeForever { }
        // It makes at most 500 rounds with a 10 ms sleep, about five seconds. After that the test
        // fails and shows the last value seen.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.takeIf(done)?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value: $value")
    }

    private fun menuState(): SectionsMenuState {
        runBlocking { component.organizationRepository.get().fetch() }
        val viewModel = component.viewModelFactory.create(SectionsMenuViewModel::class.java)
        return viewModel.menuState.await { it.organization != null && it.schoolHasForms != null }
    }

    @Test
    fun theMenuListsTheOrganizationsSectionsAndFormsV2OnlyWhenTheSchoolHasV2Forms() {
        val withForms = menuState()
        assertEquals(11, withForms.content.filters.size)
        assertTrue(withForms.content.filters.any { it.type == CalendarFilterType.FORMSV2 })
        assertTrue(withForms.showFormsV2)

        // This empties the server's forms_v2 list in place, which changes what the next fetch
        // returns. The filter count stays at 11 while the FormsV2 flag turns off.
        server.list("forms_v2").clear()
        val withoutForms = menuState()
        assertEquals(11, withoutForms.content.filters.size)
        assertFalse(withoutForms.showFormsV2)
    }

    @Test
    fun aTappedSectionIsHandedOnAsAMenuEvent() {
        val viewModel = component.viewModelFactory.create(SectionsMenuViewModel::class.java)
        val section = CalendarFilter(id = 1002, type = CalendarFilterType.EVENTS)
        viewModel.onSectionSelected(section)
        assertEquals(section, viewModel.events.await { true })
    }
}
