/*
 * Retrofit service for chats. A class's id lists and creates its chats and lists its participants.
 * A chat's id then addresses its participants, messages, read state and attachments. Flags are
 * undone through their own flag id, not the message id.
 */
package app.rooms

import app.messaging.AttachmentDTO
import app.messaging.ChatDTO
import app.messaging.CreateThreadDTO
import app.messaging.MessageDTO
import app.messaging.ParticipantDTO
import app.messaging.ParticipantListDTO
import app.messaging.SendMessageDTO
import app.messaging.UnflagMessageDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The rooms of the platform: a class's chats and people, and a chat's messages.
 */
interface RoomsAPI {
    @GET("v1/classes/{classId}/chats")
    suspend fun chats(@Path("classId") classId: String): List<ChatDTO>

    @POST("v1/classes/{classId}/chats")
    suspend fun createThread(@Path("classId") classId: String, @Body body: CreateThreadDTO): ChatDTO

    @GET("v1/classes/{classId}/participants")
    suspend fun participants(@Path("classId") classId: String): ParticipantListDTO

    @GET("v1/chats/{threadId}/participants")
    suspend fun threadParticipants(@Path("threadId") threadId: String): List<ParticipantDTO>

    /**
     * One page of messages, selected by page and size query parameters.
     */
    @GET("v1/chats/{threadId}/messages")
    suspend fun messages(@Path("threadId") threadId: String, @Query("page") page: Int, @Query("size") size: Int): List<MessageDTO>

    @POST("v1/chats/{threadId}/messages")
    suspend fun sendMessage(@Path("threadId") threadId: String, @Body body: SendMessageDTO): MessageDTO

    /**
     * Returns Response<Unit>, so an HTTP error reaches the caller as a status to check rather than
     * a thrown exception.
     */
    @DELETE("v1/chats/{threadId}/messages/{messageId}")
    suspend fun deleteMessage(@Path("threadId") threadId: String, @Path("messageId") messageId: String): Response<Unit>

    /**
     * Returns the message as the platform has it after flagging.
     */
    @POST("v1/chats/{threadId}/messages/{messageId}/flag")
    suspend fun flagMessage(@Path("threadId") threadId: String, @Path("messageId") messageId: String): MessageDTO

    /**
     * Keyed by the flag's id and carrying a body, unlike flagging, which is keyed by the chat and
     * message.
     */
    @POST("v1/message_flags/{flagId}/unflag")
    suspend fun unflagMessage(@Path("flagId") flagId: String, @Body body: UnflagMessageDTO): MessageDTO

    /**
     * Like deleteMessage, returns a bare response whose status the caller checks.
     */
    @POST("v1/chats/{threadId}/read")
    suspend fun markRead(@Path("threadId") threadId: String): Response<Unit>

    @GET("v1/chats/{threadId}/attachments")
    suspend fun threadAttachments(@Path("threadId") threadId: String): List<AttachmentDTO>
}
