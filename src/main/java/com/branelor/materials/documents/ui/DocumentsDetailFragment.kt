/*
 * Shows one document. onCreate hands the "file" argument to the view model and keeps its data
 * LiveData in fileState, which setupObservers reads later, so onCreate must run first. Observers
 * fill the toolbar, name and details from the file state, move the download button between idle,
 * loading and downloaded from downloadState, and show errors as a snackbar. The button's
 * onDownload calls viewModel.download, and menu clicks go to a UiCallbackHolder built on this
 * fragment.
 */
package com.branelor.materials.documents.ui

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import actions.DocumentActionListener
import app.download.DownloadState
import app.ui.listeners.UiUtils
import com.branelor.materials.documents.provider.domain.DocumentsFile
import com.branelor.newhope.R
import documents.DocumentsDetailBinding
import documents.DocumentsFileState
import ui.NavigationFragment

/**
 * A document's detail (argument "file"): its name and details, a download button, and the more
 * menu (menu_more, through UiCallbackHolder) with its actions.
 */
class DocumentsDetailFragment : NavigationFragment<DocumentsDetailBinding>() {
    /**
     * by viewModels creates it on first access, scoped to this fragment.
     */
    val viewModel: DocumentsDetailViewModel by viewModels { getViewModelFactory() }

    lateinit var fileState: LiveData<DocumentsFileState>

    /**
     * Not constructed until moreAction.value is first read.
     */
    @JvmField
    val moreAction: Lazy<DocumentActionListener> = lazy { DocumentActionListener(this) }

    override val navigation get() = viewModel.navigation

    override fun getLayoutId() = R.layout.documents_detail_fragment

    override fun getBaseViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment has no arguments, and the cast throws if
        // "file" is absent or holds another type.
        viewModel.setFile(requireArguments().getSerializable(ARG_FILE) as DocumentsFile)
        fileState = viewModel.data
    }

    override fun setupViews() {
        binding.toolbar.inflateMenu(R.menu.documents_detail_menu)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.downloadButton.onDownload = { viewModel.download() }
        binding.toolbar.setOnMenuItemClickListener(app.ui.UiCallbackHolder(this))
    }

    override fun setupObservers() {
        fileState.observe(viewLifecycleOwner) { state ->
            val file = state.file
            binding.toolbar.title = file.name
            binding.name.text = file.name
            // A null type or updatedAt is passed as an empty string, never as null; size is passed
            // as a Long.
            binding.details.text = getString(R.string.documents_details, file.type.orEmpty(), file.size, file.updatedAt.orEmpty())
            // Folders and links have no content of their own to download.
            binding.downloadButton.enabled = file.type != DocumentsFile.FOLDER && file.type != DocumentsFile.LINK
        }
        // Any state other than LOADING and DOWNLOADED, IDLE included, puts the button back to
        // idle.
        viewModel.downloadState.observe(viewLifecycleOwner) {
            when (it) {
                DownloadState.LOADING -> binding.downloadButton.setLoading(true)
                DownloadState.DOWNLOADED -> binding.downloadButton.setDownloaded()
                else -> binding.downloadButton.setLoading(false)
            }
        }
        viewModel.error.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { UiUtils.showSnackbar(binding.root, it) }
        }
        viewModel.result.observe(viewLifecycleOwner, app.observers.CallbackObserver(viewModel, 7))
    }

    companion object {
        const val TAG = 0
        const val ARG_FILE = "file"
    }
}
