package m8

import app.documents.DocumentsApi
import app.documents.NewDocument
import calendar.CalendarFilterType
import com.branelor.materials.documents.provider.domain.DocumentsFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import organization.OrganizationRepository
import java.io.File
import javax.inject.Provider

/**
 * The documents of the DOCUMENTS section selected in the organization: its items, new folders and
 * links, one document, deleting and downloading one.
 */
class DocumentsRepository(
    private val api: Provider<DocumentsApi>,
    private val organizationRepository: OrganizationRepository
) {
    /** The id of the selected section when it is a DOCUMENTS section, else 0. */
    suspend fun sectionId(): Long =
        organizationRepository.calendarFilter.first()?.takeIf { it.type == CalendarFilterType.DOCUMENTS }?.id ?: 0L

    suspend fun items(): List<DocumentsFile> = api.get().documents(sectionId())

    suspend fun create(name: String, type: String, url: String? = null): DocumentsFile =
        api.get().create(NewDocument(sectionId(), name, type, url))

    suspend fun document(id: Long): DocumentsFile = api.get().document(id)

    suspend fun delete(id: Long) = api.get().delete(id)

    /** Saves the document's content as a file in dir and gives that file. */
    suspend fun download(file: DocumentsFile, dir: File): File = withContext(Dispatchers.IO) {
        val target = File(dir, file.name ?: "document-${file.id}")
        api.get().content(file.id).byteStream().use { input -> target.outputStream().use { input.copyTo(it) } }
        target
    }
}
