/*
 * Shows a folder's items through DocumentsAdapter, whose row taps go to ItemsViewModel.open. The
 * input row submits new items to createItem, and onActionClick shows or hides that row.
 * setupObservers binds the toolbar title and subtitle, the loading indicator and error snackbars,
 * scrolls to the last added item, and passes the remaining LiveData to dispatch observers.
 * setupViews reads adapter, so createAdapter must already have set it.
 */
package com.branelor.materials.documents.ui

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.ui.listeners.UiUtils
import com.branelor.newhope.R
import documents.DocumentsBinding
import lists.ClickListFragment
import p8.ItemsViewModel

/**
 * The documents section: the items of the school's folder, a row that creates a folder or a link,
 * and a tap that opens a document's detail.
 */
class DocumentsFragment : ClickListFragment<DocumentsBinding>() {
    val documentsViewModel: ItemsViewModel by viewModels { getViewModelFactory() }

    override val navigation get() = documentsViewModel.navigation

    override fun getLayoutId() = R.layout.documents_fragment

    override fun getBaseViewModel() = documentsViewModel

    override fun createAdapter() {
        adapter = DocumentsAdapter { documentsViewModel.open(it) }
    }

    override fun setupViews() {
        binding.itemsList.adapter = adapter
        binding.inputLayout.onSubmit = { documentsViewModel.createItem(it) }
        binding.actionButton.setOnClickListener(app.listeners.ClickDispatchListener(this, 4))
    }

    override fun setupObservers() {
        documentsViewModel.section.observe(viewLifecycleOwner) { binding.toolbar.title = it.title }
        documentsViewModel.currentEvent.observe(viewLifecycleOwner) { binding.toolbar.subtitle = it?.name }
        // The loading view shows while isLoaded is false.
        documentsViewModel.isLoaded.observe(viewLifecycleOwner) { binding.loading.isVisible = !it }
        // The new id is looked up in the current items; if it isn't there yet, indexOfFirst gives
        // -1 and nothing scrolls.
        documentsViewModel.lastAddedId.observe(viewLifecycleOwner) { id ->
            val position = documentsViewModel.currentItems().indexOfFirst { it.id == id }
            if (position >= 0) binding.itemsList.scrollToPosition(position)
        }
        documentsViewModel.error.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { UiUtils.showSnackbar(binding.root, it) }
        }
        // Back on the folder, EventObserver 5 loads its items again
        documentsViewModel.folderName.value = null
        // section now has two observers, the title one above and this one; LiveData delivers its
        // current value to each as it registers.
        documentsViewModel.section.observe(viewLifecycleOwner, app.observers2.EventObserver(this, 5))
        documentsViewModel.items.observe(viewLifecycleOwner, app.listeners.ObserverDispatcher(this, 1))
        documentsViewModel.createResult.observe(viewLifecycleOwner, app.observers2.ViewStateObserver(documentsViewModel, 6))
        documentsViewModel.linkResult.observe(viewLifecycleOwner, app.livefeed.ui.ObserverDispatcher(documentsViewModel, 8))
    }

    /** The action button shows or hides the row that creates an item. */
    fun onActionClick() {
        // Flips the current visibility, so two clicks bring the row back to how it was.
        binding.inputLayout.isVisible = !binding.inputLayout.isVisible
    }
}
