package documents

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import app.ui.PlainBinding
import app.ui.input.InputLayoutView
import com.branelor.core_ui.customviews.DownloadButtonProgress
import com.branelor.newhope.R
import com.google.android.material.appbar.MaterialToolbar

/** Binding of documents_fragment: the items of the section and the row that creates one. */
class DocumentsBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    @JvmField val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    @JvmField val itemsList: RecyclerView = root.findViewById(R.id.itemsList)
    @JvmField val loading: ProgressBar = root.findViewById(R.id.loading)
    @JvmField val inputLayout: InputLayoutView = root.findViewById(R.id.inputLayout)
    @JvmField val actionButton: Button = root.findViewById(R.id.actionButton)
}

/** Binding of documents_detail_fragment: a document's name, details and download button. */
class DocumentsDetailBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    @JvmField val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    @JvmField val name: TextView = root.findViewById(R.id.name)
    @JvmField val details: TextView = root.findViewById(R.id.details)
    @JvmField val downloadButton: DownloadButtonProgress = root.findViewById(R.id.downloadButton)
}
