/*
 * Runs the component's repositories that write to BlackHatDb against a BackendServer whose URL is
 * committed to preferences before the component is built. Each test calls a repository, then
 * checks both the local rows and what the server holds, or reads data back through a second
 * repository. After each test the component's database is closed before the server.
 */
package app.device

import app.auth.AuthAPI
import app.di2.ApplicationComponent
import app.model.SyncRecord
import auth.AuthRepository
import com.branelor.stubs.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.SharedPreferencesManager

/** The repositories that keep their data in the local store, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LocalStoreRepositoriesTest {
    private lateinit var server: BackendServer
    private lateinit var component: ApplicationComponent

    @Before
    fun start() {
        server = BackendServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        SharedPreferencesManager(app).preferences.edit().putString("auth_url", server.url()).commit()
        // Built only after the URL is committed, so the component is created with the server's
        // address already in preferences.
        component = ApplicationComponent.of(app)
    }

    @After
    fun stop() {
        component.blackHatDb.get().close()
        server.close()
    }

    @Test
    fun deviceRegistrationStoresPhoneUuidAndSkuLocallyAndWithThePlatform() = runBlocking {
        // The SKU comes first and the UUID second here, while the assertions read phoneUuid and
        // sku from the row.
        component.schoolAppRepository.get().updatePhoneUuidAndSku("sku-1", "uuid-1")
        val device = component.deviceDao.get().getDevice()!!
        assertEquals("uuid-1" to "sku-1", device.phoneUuid to device.sku)
        // object is a Kotlin keyword, so the server method is called in backticks.
        assertEquals("uuid-1" to "sku-1", server.`object`("device").let { it["phoneUuid"] to it["sku"] })
    }

    @Test
    fun fetchedSchoolsAreStoredAndObservedKeepingTheirCheck() = runBlocking {
        @Suppress("UNCHECKED_CAST")
        val sections = server.list("calendars")[0]["filters"] as List<MutableMap<String, Any?>>
        // Gives the second section of the first calendar one filter, which the assertion then
        // expects under section id 1002.
        sections[1]["filters"] = listOf(mapOf("id" to 5, "name" to "Sports"))
        val repository = component.organizationRepository.get()
        repository.fetch()
        var schools = repository.schools.first()
        // Two schools, 10 and 11, with eleven sections in school 10.
        assertEquals(listOf(10L, 11L), schools.map { it.school!!.id })
        assertEquals(11, schools[0].sections.size)
        assertEquals(listOf("Sports"), schools[0].sections.single { it.section!!.id == 1002L }.filters.map { it.name })

        component.schoolDao.get().checkSchool(11)
        repository.fetch()
        schools = repository.schools.first()
        // A school checked locally keeps its flag through a second fetch, so the fetch does not
        // reset isChecked.
        assertEquals(listOf(false, true), schools.map { it.school!!.isChecked })
    }

    @Test
    fun syncRecordSavedThroughTheInterceptorIsReadBack() {
        // transform reports true, and a separately built AuthRepository reads the same record back
        // through syncRecords.
        assertEquals(true, component.syncManager.get().saveRecord.transform(SyncRecord("r1", "payload")))
        val app = RuntimeEnvironment.getApplication()
        val stored = AuthRepository(component.service(AuthAPI::class.java), SharedPreferencesManager(app)).syncRecords()
        assertEquals(listOf(SyncRecord("r1", "payload")), stored)
    }
}
