/*
 * Runs the attach-files dialog: it seeds the view model with the files passed to show, uploads
 * each file picked or edited, and on submit hands every uploaded attachment to the caller's
 * callback. Picks come back through onActivityResult, keyed by the request codes, and each ends in
 * upload. upload sets viewModel.loading around the repository call and then calls bindViews.
 * bindViews rebuilds the list text and the submit button's state from the view model's selected
 * and uploaded lists. The caller's settings live in private fields that show fills before the
 * dialog is shown.
 */
package review

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.di2.ApplicationComponent
import app.ui.listeners.UiUtils
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.newhope.R
import kotlinx.coroutines.launch
import reviewlayout.ReviewBinding

/**
 * Picking files to attach: each picked file is uploaded to the platform for the screen's context
 * (options) while the buttons wait (ObserverDispatcher 4); submit hands each uploaded file to the
 * caller. Images are picked through the picker dialog (ViewClickHandler 1), documents directly
 * (ClickDispatchListener 1); the title and status bar come with the colour (ViewStateObserver 2).
 */
class ReviewFragment : DialogFragment() {
    lateinit var binding: ReviewBinding
    val viewModel: ReviewViewModel by viewModels()

    /**
     * Passed unchanged as the first argument of every upload.
     */
    private var options = ""
    /**
     * The default does nothing, so submitting from an instance not built by show hands nothing on.
     */
    private var submit: (Attachment?) -> Unit = {}
    private var mimeTypeFilter = ArrayList<String>()
    private var imagesOnly = false
    /**
     * Only the first onViewCreated copies this into the view model.
     */
    private var initialSelection: List<Attachment> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_Branelor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.review_fragment, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model can outlive the view, so the given files are copied only while its list
        // is empty; otherwise a re-created view would add them twice.
        if (viewModel.selected.isEmpty()) viewModel.selected.addAll(initialSelection)
        // Hidden when the caller allows images only, so documents cannot be picked.
        binding.documentButton.visibility = if (imagesOnly) View.GONE else View.VISIBLE
        binding.closeButton.setOnClickListener { dismiss() }
        binding.submitButton.setOnClickListener {
            // Only files uploaded on this screen are passed on, one callback call each; the files
            // given to show are listed but not passed back.
            viewModel.uploaded.forEach(submit)
            dismiss()
        }
        viewModel.statusBarColor.observe(viewLifecycleOwner, app.listeners.ViewStateObserver(this, 2))
        viewModel.loading.observe(viewLifecycleOwner, app.listeners.ObserverDispatcher(this, 4))
        binding.attachButton.setOnClickListener(app.ui.click.ViewClickHandler(this, 1))
        binding.documentButton.setOnClickListener(app.listeners.ClickDispatchListener(this, 1))
        viewModel.title.value = getString(R.string.add_attachments)
        viewModel.statusBarColor.value = UiUtils.getThemeColor(requireContext(), com.google.android.material.R.attr.colorPrimaryVariant)
    }

    /**
     * GONE rather than INVISIBLE, so a hidden toolbar takes no space.
     */
    fun setToolbarVisible(visible: Boolean) {
        binding.toolbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows the files chosen so far; submit needs a newly uploaded one. */
    fun bindViews() {
        // Given files come first, then uploaded ones, one name per line; for example, [a.pdf] plus
        // [b.png] show as two lines, and with no files at all the no_attachments text is shown.
        val names = (viewModel.selected + viewModel.uploaded).joinToString("\n") { it.name }
        binding.selectedText.text = names.ifEmpty { getString(R.string.no_attachments) }
        // Comparing with != true treats a null loading value as not loading.
        binding.submitButton.isEnabled = viewModel.uploaded.isNotEmpty() && viewModel.loading.value != true
    }

    /** Opens the system picker for images. */
    fun pick(option: Int) {
        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE returns a content URI that upload can open
        // through the content resolver.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
        if (mimeTypeFilter.isNotEmpty()) intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypeFilter.toTypedArray())
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_IMAGES)
    }

    /** A picked document is uploaded; picked images go to the editor, and the files it hands back are uploaded. */
    @Deprecated("Deprecated in Fragment")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a result without data uploads nothing and leaves loading untouched.
        if (resultCode != Activity.RESULT_OK || data == null) return
        @Suppress("DEPRECATION")
        when (requestCode) {
            REQUEST_PICK -> data.data?.let(::upload)
            // The picked image goes to ImageEditorActivity first, and the editor's result comes
            // back here as REQUEST_EDIT.
            REQUEST_IMAGES -> data.data?.let { startActivityForResult(ImageEditorActivity.intent(requireContext(), arrayListOf(it)), REQUEST_EDIT) }
            // Each image the editor returns is uploaded separately; a missing extra gives an empty
            // list and no upload.
            REQUEST_EDIT -> data.getParcelableArrayListExtra<Uri>(ImageEditorActivity.EXTRA_IMAGES).orEmpty().forEach(::upload)
        }
    }

    private fun upload(uri: Uri) {
        // The content resolver and the failure toast use the application context rather than the
        // fragment's.
        val context = requireContext().applicationContext
        val repository = ApplicationComponent.of(context).attachmentsRepository.get()
        // Set before the coroutine starts, so the loading observer sees the wait at once.
        viewModel.loading.value = true
        lifecycleScope.launch {
            // Any exception from the upload becomes a toast; on success the returned attachment
            // joins uploaded.
            runCatching { repository.upload(options, context.contentResolver, uri) }
                .onSuccess { viewModel.uploaded.add(it) }
                .onFailure { Toast.makeText(context, R.string.upload_failed, Toast.LENGTH_SHORT).show() }
            // Cleared after success and failure alike, then bindViews refreshes the list and the
            // submit button.
            viewModel.loading.value = false
            bindViews()
        }
    }

    companion object {
        /**
         * Distinct codes that tell the document pick, image pick and editor results apart in
         * onActivityResult.
         */
        const val REQUEST_PICK = 3344
        const val REQUEST_IMAGES = 3345
        const val REQUEST_EDIT = 3346

        /**
         * Shows the screen with the files already chosen; submit gets each file uploaded from it.
         */
        fun show(
            fragmentManager: FragmentManager,
            selectedUris: ArrayList<Attachment>,
            mimeTypeFilter: ArrayList<String>,
            options: String,
            submit: (Attachment?) -> Unit,
            singleSelection: Boolean,
            imagesOnly: Boolean,
            maxImages: Int,
            maxDocuments: Int
        ) {
            // The settings go into plain fields rather than a Bundle, so they are set here before
            // show; the fragment tag is the class's simple name.
            ReviewFragment().apply {
                this.options = options
                this.submit = submit
                this.mimeTypeFilter = mimeTypeFilter
                this.imagesOnly = imagesOnly
                this.initialSelection = selectedUris
            }.show(fragmentManager, ReviewFragment::class.java.simpleName)
        }
    }
}
