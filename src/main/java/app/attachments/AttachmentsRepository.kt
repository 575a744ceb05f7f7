/*
 * upload reads the picked file whole into memory, names and types it, and posts it as the request
 * body. It returns the platform's Attachment or throws on failure. deleteAttachments and
 * confirmUploads wrap their calls in call, a cold flow that emits one DataResult each time it is
 * collected; it turns a non-2xx answer or an exception into Error.
 */
package app.attachments

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import app.common.DataResult
import app.messaging.AttachmentIdsDTO
import com.branelor.attachments.provider.domain.Attachment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import javax.inject.Provider

/**
 * Attachments at the platform: uploads a picked file, removes uploads, confirms them.
 */
class AttachmentsRepository(private val api: Provider<AttachmentsAPI>) {

    /** Uploads the file behind uri for the given context. */
    suspend fun upload(context: String, resolver: ContentResolver, uri: Uri): Attachment {
        val name = displayName(resolver, uri)
        // The type comes from the resolver, else from the name's lowercased extension, else the
        // generic binary type. For example, "Notes.PDF" with no resolver type looks up "pdf".
        val type = resolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"
        // A null stream from the resolver throws NullPointerException here. The whole file is held
        // in memory before it is sent.
        val bytes = resolver.openInputStream(uri)!!.use { it.readBytes() }
        return api.get().upload(context, name, bytes.toRequestBody(type.toMediaTypeOrNull()))
    }

    fun deleteAttachments(context: String, ids: List<String>): Flow<DataResult<Unit>> =
        call { api.get().deleteAttachments(context, AttachmentIdsDTO(ids)) }

    fun confirmUploads(context: String, ids: List<String>): Flow<DataResult<Unit>> =
        call { api.get().confirmUploads(context, AttachmentIdsDTO(ids)) }

    private fun call(block: suspend () -> retrofit2.Response<Unit>): Flow<DataResult<Unit>> = flow {
        val result = try {
            val response = block()
            if (response.isSuccessful) DataResult.Success(Unit) else DataResult.Error(IllegalStateException(response.message()))
        } catch (e: Exception) {
            DataResult.Error(e)
        }
        emit(result)
    }

    companion object {
        /** The name the file behind uri is shown under, else its last path segment. */
        fun displayName(resolver: ContentResolver, uri: Uri): String {
            // A cursor with no rows or a null name falls through to the uri's last path segment,
            // and to "file" when that is null too.
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0)?.let { return it }
            }
            return uri.lastPathSegment ?: "file"
        }
    }
}
