package app.di3

import app.assignments.model.Material
import app.binding.Item
import com.branelor.attachments.provider.domain.Attachment

/**
 * Maps the platform's files of assignments and submissions to the screens' items.
 */
class Mapper {
    @JvmField
    val attachmentMapper = AttachmentMapper()

    fun mapAttachments(materials: List<Material>): List<Item> = materials.map {
        Item(it.id, it.title, it.type, it.path, it.url, it.mimeType)
    }

    class AttachmentMapper {
        /** A link of an assignment as an item of type 3 named after its address. */
        fun fromLink(link: String): Item = Item(link, link.substringAfter("://").trimEnd('/'), 3, null, link)

        /** A file the user uploaded (type 2, confirmed when the submission is saved). */
        fun fromUpload(attachment: Attachment): Item =
            Item(attachment.id, attachment.name, 2, null, attachment.url, attachment.mime_type)
    }
}
