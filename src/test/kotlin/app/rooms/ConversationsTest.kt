/*
 * Checks the conversations view model of SignedInApp's class against its BackendServer. It
 * observes the paged list, asks for a refresh and runs the looper until both chats and their
 * participants are loaded. Then it checks the load state, the order of the chats and the fields of
 * one conversation item.
 */
package app.rooms

import androidx.paging.PagedList
import com.branelor.rooms.conversations.ConversationsViewModel
import loader.LoadResult
import model.ConversationItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversationsTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.server.close()

    @Test
    fun aClassConversationsComeFromThePlatformThroughTheStoreWithoutTheUser() {
        val viewModel = app.component.viewModelFactory.create(ConversationsViewModel::class.java)
        var list: PagedList<ConversationItem>? = null
        // observeForever keeps the LiveData active without a lifecycle owner, so the paged list is
        // built at all; the lambda only keeps the latest list.
        viewModel.conversations.observeForever { list = it }
        viewModel.refresh()
        // the chats are stored before their participants' links, so wait for both
        app.waitUntil { list?.size == 2 && list!!.all { it!!.participants.isNotEmpty() } }
        assertEquals(LoadResult.State.SUCCEEDED, viewModel.loadState.value!!.state)
        // ch2 is expected before ch1, so the list is not ordered by ascending id.
        assertEquals(listOf("ch2", "ch1"), list!!.map { it!!.id })
        val biology = list!![1]!!
        assertEquals("Biology questions", biology.title)
        assertEquals("The syllabus is attached.", biology.lastMessage)
        assertEquals(13, biology.unreadCount)
        assertEquals("2", biology.memberCount)
        assertEquals(listOf("t1"), biology.participants.map { it.userId })
        assertEquals(listOf("t1", "p1"), list!![0]!!.participants.map { it.userId })
    }
}
