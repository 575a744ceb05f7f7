package l8

import com.branelor.materials.documents.provider.domain.DocumentsFile

/**
 * A row of an items list: a document (file) or, while it is being created, a placeholder with id
 * PLACEHOLDER_ID and no file.
 */
data class ListItem(val id: Long, val title: String?, val subtitle: String? = null, val file: DocumentsFile? = null) {
    companion object {
        const val PLACEHOLDER_ID = -2L
    }
}
