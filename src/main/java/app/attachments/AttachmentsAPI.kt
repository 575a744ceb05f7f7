package app.attachments

import app.messaging.AttachmentIdsDTO
import com.branelor.attachments.provider.domain.Attachment
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Uploads of attachments for a context (such as "chat_threads"); an upload is removed again, or
 * confirmed when what it was attached to is saved.
 */
interface AttachmentsAPI {
    @POST("v1/attachments/{context}")
    suspend fun upload(@Path("context") context: String, @Query("name") name: String, @Body file: RequestBody): Attachment

    @HTTP(method = "DELETE", path = "v1/attachments/{context}", hasBody = true)
    suspend fun deleteAttachments(@Path("context") context: String, @Body body: AttachmentIdsDTO): Response<Unit>

    @POST("v1/attachments/{context}/confirm")
    suspend fun confirmUploads(@Path("context") context: String, @Body body: AttachmentIdsDTO): Response<Unit>
}
