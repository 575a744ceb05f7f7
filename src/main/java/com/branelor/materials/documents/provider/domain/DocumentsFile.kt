package com.branelor.materials.documents.provider.domain

import java.io.Serializable

/**
 * A document of a school's DOCUMENTS section: a folder, a file or a link (type), with where it can
 * be read (url).
 */
data class DocumentsFile(
    @JvmField val id: Long = 0L,
    @JvmField val name: String? = null,
    @JvmField val type: String? = null,
    @JvmField val url: String? = null,
    @JvmField val size: Long = 0L,
    @JvmField val updatedAt: String? = null
) : Serializable {
    companion object {
        const val FOLDER = "folder"
        const val LINK = "link"
    }
}
