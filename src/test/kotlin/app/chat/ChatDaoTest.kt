/*
 * Inserts four chats of classes A and B, two participants and their links into an in-memory
 * MessagesListDB, then reads class A through the paged query's LimitOffsetDataSource and deletes
 * it. Chat c4 has no send time and no participants, so it shows how such a chat is ordered and
 * joined.
 */
package app.chat

import androidx.room.Room
import androidx.room.paging.LimitOffsetDataSource
import com.branelor.chat.messages.list.provider.repository.local.MessagesListDB
import entities.ChatEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import relations.ChatWithParticipants
import relations.ParticipantChatThreadCrossRef
import relations.ParticipantEntity

/** ChatDaoImpl on an in-memory MessagesListDB: the paged chats of a class with their participants. */
@RunWith(RobolectricTestRunner::class)
class ChatDaoTest {
    /**
     * Only the id, the class and sentAt vary; a null sentAt gives a chat without a send time.
     */
    private fun chat(id: String, classId: String, sentAt: String?) =
        ChatEntity(id, "t1", classId, "class", "Chat $id", 0, "hi", sentAt, false, 0, 2, 0)

    /**
     * The participant's id is "p-" plus the user id, which is passed as the last argument.
     */
    private fun participant(userId: String) = ParticipantEntity("p-$userId", "First $userId", "Last", null, null, "student", userId)

    @Test
    fun pagedChatsOfAClassComeNewestFirstWithTheirParticipants() = runBlocking {
        // allowMainThreadQueries lets the DAO run on the test thread, which Room would otherwise
        // reject as the main thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MessagesListDB::class.java).allowMainThreadQueries().build()
        val dao = db.chatDao()
        dao.insertChatsAndParticipants(
            listOf(chat("c1", "A", "2024-01-01"), chat("c2", "A", "2024-03-01"), chat("c3", "B", "2024-02-01"), chat("c4", "A", null)),
            listOf(participant("u1"), participant("u2"))
        )
        // Chat id first, user id second: c1 gets u1 and u2, c2 gets u2, c3 gets u1, and c4 gets
        // nobody.
        dao.insertParticipantCrossRefs(listOf("c1" to "u1", "c1" to "u2", "c2" to "u2", "c3" to "u1").map { ParticipantChatThreadCrossRef(it.first, it.second) })

        @Suppress("UNCHECKED_CAST")
        val source = dao.getChatsByClassIdPaged("A").create() as LimitOffsetDataSource<ChatWithParticipants>
        // Three, because c3 belongs to class B.
        assertEquals(3, source.countItems())
        val page = source.loadRange(0, 2)
        // Newest sentAt first: March's c2 before January's c1, and c4 with its null time comes
        // last, at offset 2.
        assertEquals(listOf("c2", "c1"), page.map { it.chat!!.chatThreadId })
        assertEquals(listOf(listOf("u2"), listOf("u1", "u2")), page.map { chat -> chat.participants.mapNotNull { it.userId }.sorted() })
        assertEquals(listOf("c4" to 0), source.loadRange(2, 2).map { it.chat!!.chatThreadId to it.participants.size })

        assertEquals("B", dao.getChatById("c3")!!.classId)
        dao.deleteChatsByClassId("A")
        assertNull(dao.getChatById("c1"))
        // After the delete the paged query for A counts no rows.
        assertEquals(0, (dao.getChatsByClassIdPaged("A").create() as LimitOffsetDataSource<*>).countItems())
        db.close()
    }
}
