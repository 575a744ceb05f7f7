package remote

import app.messaging.ChatDTO
import app.rooms.RoomsAPI
import javax.inject.Provider

/** The conversations of a class at the platform. */
class RemoteSource(private val api: Provider<RoomsAPI>) {
    suspend fun chats(classId: String): List<ChatDTO> = api.get().chats(classId)
}
