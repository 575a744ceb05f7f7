/*
 * Calls the repository directly inside runBlocking and checks both its local DAO and the records
 * on SignedInApp's BackendServer. setOffline points the auth URL away from the server, so sends
 * fail without reaching it. Switching back lets a resend through.
 */
package app.rooms

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagesThreadRepositoryTest {
    private val app = SignedInApp()
    private val repository = app.component.messagesThreadRepository.get()

    @After
    fun stop() = app.server.close()

    @Test
    fun threadPagesLoadIntoTheStoreNewestFirst() = runBlocking {
        // Page 0 reports true and page 1 false, and afterwards the store holds all 25 messages of
        // ch1, newest (m25) first, with its attachment.
        assertTrue(repository.loadPage("ch1", 0))
        assertFalse(repository.loadPage("ch1", 1))
        val stored = repository.messagesDao.messages("ch1")
        assertEquals(25, stored.size)
        assertEquals("m25", stored.first().id)
        assertEquals(listOf("a1"), stored.first().attachments.map { it.id })
    }

    @Test
    fun aFailedSendStaysFailedUntilItsResendReachesThePlatformOnce() = runBlocking {
        app.setOffline(true)
        // The failed send still returns a message. It has status 2, is stored locally with the
        // same status and never reaches the server.
        val failed = repository.sendMessage("ch1", "Is there homework?", emptyList())
        assertEquals(2, failed.status)
        assertEquals(2, repository.messagesDao.find(failed.id)!!.status)
        assertTrue(app.messages("ch1").none { it["id"] == failed.id })

        app.setOffline(false)
        // Resending the same message twice gives status 0 both times, yet the server ends with one
        // copy created by u1, so a repeated resend adds no duplicate.
        assertEquals(0, repository.resend(failed)!!.status)
        assertEquals(0, repository.resend(failed)!!.status)
        assertEquals(1, app.messages("ch1").count { it["id"] == failed.id && it["created_by"] == "u1" })
    }

    @Test
    fun deleteFlagUnflagAndReadReachThePlatform() = runBlocking {
        val sent = repository.sendMessage("ch1", "Typo", emptyList())
        repository.delete(sent)
        assertTrue(app.messages("ch1").none { it["id"] == sent.id })
        assertEquals(null, repository.messagesDao.find(sent.id))

        repository.flag("ch1", "m2")
        // flag stores the server's flag id on the local message; unflag takes that flag id, not
        // the message id.
        val flagId = repository.messagesDao.find("m2")!!.flagId!!
        assertEquals(true, app.messages("ch1").single { it["id"] == "m2" }["flagged"])
        repository.unflag(flagId)
        assertEquals(false, app.messages("ch1").single { it["id"] == "m2" }["flagged"])
        assertFalse(repository.messagesDao.find("m2")!!.flagged)

        repository.subscribeToThread("ch1", "u1")
        // subscribeToThread marks messages read asynchronously, so the looper is run until every
        // ch1 message on the server lists u1 in read_by.
        app.waitUntil { app.messages("ch1").all { m -> (m["read_by"] as List<*>).any { (it as Map<*, *>)["userId"] == "u1" } } }
    }

    @Test
    fun aNewThreadIsStartedWithTheChosenUsersOfTheClass() = runBlocking {
        val people = repository.recipients().map { it.userId }
        // recipients includes the signed-in user u1 as well as t1 and p1. createThread puts u1
        // first among the participants and takes class_id c1 from the class SignedInApp selected.
        assertEquals(setOf("u1", "t1", "p1"), people.toSet())
        val thread = repository.createThread(listOf("p1"))
        val chat = app.server.list("chats").single { it["id"] == thread.id }
        assertEquals(listOf("u1", "p1"), chat["participants"])
        assertEquals("c1", chat["class_id"])
    }
}
