package m8

import com.branelor.materials.documents.provider.domain.DocumentsFile
import common.Resource
import common.resourceFlow
import kotlinx.coroutines.flow.Flow

/** The items of the documents section, loaded once per collection. */
class DocumentsSource(repository: DocumentsRepository) {
    @JvmField
    val flow: Flow<Resource<List<DocumentsFile>>> = resourceFlow { repository.items() }
}
