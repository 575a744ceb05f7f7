package documents

import com.branelor.materials.documents.provider.domain.DocumentsFile

/** The document a detail screen shows. */
data class DocumentsFileState(@JvmField val file: DocumentsFile)

/** The more menu was opened for a document. */
data class DocumentsMoreAction(@JvmField val file: DocumentsFile)
