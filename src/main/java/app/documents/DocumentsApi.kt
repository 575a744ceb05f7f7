package app.documents

import com.branelor.materials.documents.provider.domain.DocumentsFile
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/** What a new document is made of: its section, name, type and (for a link) url. */
data class NewDocument(val sectionId: Long, val name: String, val type: String, val url: String? = null)

/** The documents of the sections of type DOCUMENTS. */
interface DocumentsApi {
    @GET("v1/documents")
    suspend fun documents(@Query("section_id") sectionId: Long): List<DocumentsFile>

    @POST("v1/documents")
    suspend fun create(@Body document: NewDocument): DocumentsFile

    @GET("v1/documents/{id}")
    suspend fun document(@Path("id") id: Long): DocumentsFile

    @DELETE("v1/documents/{id}")
    suspend fun delete(@Path("id") id: Long)

    @Streaming
    @GET("v1/documents/{id}/content")
    suspend fun content(@Path("id") id: Long): ResponseBody
}
