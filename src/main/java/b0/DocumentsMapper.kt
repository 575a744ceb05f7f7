package b0

import androidx.arch.core.util.Function
import com.branelor.materials.documents.provider.domain.DocumentsFile
import common.Resource
import l8.ListItem

/** Maps the loaded documents to the rows of the items list, in the order loaded. */
object DocumentsMapper : Function<Resource<List<DocumentsFile>>, Resource<List<ListItem>>> {
    override fun apply(input: Resource<List<DocumentsFile>>): Resource<List<ListItem>> = when (input) {
        is Resource.Success -> Resource.Success(input.data.map(::item))
        is Resource.Error -> Resource.Error(input.message, input.data?.map(::item))
        is Resource.Loading -> Resource.Loading(input.data?.map(::item))
    }

    fun item(file: DocumentsFile) = ListItem(file.id, file.name, file.updatedAt ?: file.type, file)
}
