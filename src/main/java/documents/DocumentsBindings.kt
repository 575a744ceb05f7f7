/*
 * Two view holders built on PlainBinding that look up their views by id once, while the binding is
 * constructed, with ViewCompat.requireViewById. The list binding holds the toolbar, item list,
 * progress bar, input row and action button. The detail binding holds the toolbar, name, details
 * and download button. requireViewById throws when an id is absent, so a layout missing any of
 * these ids fails when the binding is created rather than on first use.
 */
package documents

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import app.ui.PlainBinding
import app.ui.input.InputLayoutView
import com.branelor.core_ui.customviews.DownloadButtonProgress
import com.branelor.newhope.R
import com.google.android.material.appbar.MaterialToolbar

/** Binding of documents_fragment: the items of the section and the row that creates one. */
class DocumentsBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    /**
     * These lookups run in declaration order after PlainBinding's constructor has received root.
     */
    @JvmField val toolbar: MaterialToolbar = ViewCompat.requireViewById(root, R.id.toolbar)
    @JvmField val itemsList: RecyclerView = ViewCompat.requireViewById(root, R.id.itemsList)
    @JvmField val loading: ProgressBar = ViewCompat.requireViewById(root, R.id.loading)
    @JvmField val inputLayout: InputLayoutView = ViewCompat.requireViewById(root, R.id.inputLayout)
    @JvmField val actionButton: Button = ViewCompat.requireViewById(root, R.id.actionButton)
}

/** Binding of documents_detail_fragment: a document's name, details and download button. */
class DocumentsDetailBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    @JvmField val toolbar: MaterialToolbar = ViewCompat.requireViewById(root, R.id.toolbar)
    @JvmField val name: TextView = ViewCompat.requireViewById(root, R.id.name)
    @JvmField val details: TextView = ViewCompat.requireViewById(root, R.id.details)
    @JvmField val downloadButton: DownloadButtonProgress = ViewCompat.requireViewById(root, R.id.downloadButton)
}
