/*
 * Shows a dialog titled with the file's name and two items. The first navigates to the web view
 * graph with the file's url and name as arguments. The second opens a confirmation dialog, and its
 * confirm callback deletes through the fragment's view model.
 */
package actions

import android.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.ui.dialogs.ConfirmationDialog
import com.branelor.materials.documents.ui.DocumentsDetailFragment
import com.branelor.newhope.R
import documents.DocumentsMoreAction

/**
 * The actions of a document's more menu: open it in the web view, or delete it after a
 * confirmation.
 */
class DocumentActionListener(private val fragment: DocumentsDetailFragment) {
    fun dispatch(action: DocumentsMoreAction) {
        val file = action.file
        // requireContext throws if the fragment is not attached, so dispatch must run while the
        // fragment is on screen.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(file.name)
            .setItems(arrayOf(fragment.getString(R.string.documents_open), fragment.getString(R.string.documents_delete))) { _, which ->
                if (which == 0) {
                    // A null url or name is sent as an empty string, so the web view always
                    // receives both keys.
                    fragment.findNavController().navigate(
                        R.id.webview_fragment_nav_graph, bundleOf("url" to file.url.orEmpty(), "title" to file.name.orEmpty())
                    )
                } else {
                    // Deletion waits for the confirm tap. delete() is called without the file, so
                    // it acts on whatever the fragment's view model holds.
                    ConfirmationDialog.newInstance(R.string.documents_delete_title, R.string.documents_delete_message)
                        .apply { onConfirm = { fragment.viewModel.delete() } }
                        .show(fragment.childFragmentManager, ConfirmationDialog.TAG)
                }
            }
            .show()
    }
}
