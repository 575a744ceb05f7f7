package app.conversations

import androidx.arch.core.util.Function
import androidx.paging.DataSource
import classes.ClassesRepository
import classes.RoomClass
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import crypto.CryptoSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import local.LocalSource
import model.ConversationItem
import profile.ProfileSource
import push.PushTokenSource
import relations.ChatWithParticipants
import remote.RemoteSource
import session.SessionSource

/**
 * The conversations of the selected class: paged from the local store (ConversationPageMapper
 * leaves the signed-in user out of each), and refreshed from the platform into it.
 */
class ConversationRepository(
    private val remoteSource: RemoteSource,
    private val localSource: LocalSource,
    @JvmField val cryptoSource: CryptoSource,
    private val classesRepository: ClassesRepository,
    private val pushTokenSource: PushTokenSource,
    private val sessionSource: SessionSource,
    profileSource: ProfileSource
) {
    @JvmField
    val userId: String = profileSource.userId

    val classId: String? get() = (classesRepository.selectedState.value as? RoomClass)?.id

    @Suppress("UNCHECKED_CAST")
    fun conversations(classId: String): DataSource.Factory<Int, ConversationItem> =
        localSource.chats(classId).mapByPage(ConversationPageMapper(this) as Function<List<ChatWithParticipants>, List<ConversationItem>>)

    /** Loads the class's conversations from the platform into the store. */
    suspend fun refresh(classId: String) = withContext(Dispatchers.IO) {
        localSource.replace(classId, remoteSource.chats(classId))
    }

    /** A conversation of the class, titled as its row in the list, from the store refreshed from the platform. */
    @Suppress("UNCHECKED_CAST")
    suspend fun thread(classId: String, threadId: String): ThreadUI = withContext(Dispatchers.IO) {
        refresh(classId)
        val item = localSource.chat(threadId)?.let { (ConversationPageMapper(this@ConversationRepository).apply(listOf(it)) as List<ConversationItem>).single() }
        ThreadUI(threadId, item?.title.orEmpty())
    }
}
