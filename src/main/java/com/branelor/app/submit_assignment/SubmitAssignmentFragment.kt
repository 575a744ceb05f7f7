/*
 * Screen for turning in an assignment, backed by a fragment-scoped SubmitAssignmentViewModel. The
 * view model takes the typed text, the uploads returned from ReviewFragment, and the turn-in and
 * view taps, and its LiveData drive the title, due line, attachment list and button states.
 * Several values are also handed to numbered observer kinds from other packages. loadData resolves
 * the assignment from the arguments once, and every later step reads viewModel.assignment.
 */
package com.branelor.app.submit_assignment

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import app.observers.SubmitAssignmentViewModel
import app.ui.listeners.BaseFragment
import app.ui.listeners.UiUtils
import com.branelor.newhope.R
import review.ReviewFragment
import submitlayout.SubmitAssignmentBinding

/**
 * Turning in an assignment (argument "assignment_id"): the submission's text and files, uploaded
 * through the review screen; leaving with unsaved changes asks first (CallbackObserver 0).
 */
class SubmitAssignmentFragment : BaseFragment<SubmitAssignmentBinding>() {
    val viewModel: SubmitAssignmentViewModel by viewModels { getViewModelFactory() }

    private val backCallback = object : OnBackPressedCallback(true) {
        // Enabled from creation, so each back press while the view exists calls only
        // updateHasChanges and does not pop the screen itself. Registering with viewLifecycleOwner
        // removes the callback when the view is destroyed.
        override fun handleOnBackPressed() = viewModel.updateHasChanges()
    }

    override fun getLayoutId() = R.layout.submit_assignment_fragment

    override fun getBaseViewModel() = viewModel

    override fun setupViews() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        // A null Editable becomes "", so setMessageBody always gets a string. Calling setText on
        // the box also fires this listener, so the prefill below reaches the view model too.
        binding.messageBox.doAfterTextChanged { viewModel.setMessageBody(it?.toString().orEmpty()) }
        binding.attachButton.setOnClickListener {
            // The picker starts with two empty lists and gets MAX_FILES for both limits. A null
            // upload result is ignored, and each non-null one is added to the view model.
            ReviewFragment.show(childFragmentManager, ArrayList(), ArrayList(), CONTEXT, { uploaded ->
                uploaded?.let { viewModel.addUpload(it) }
            }, false, false, MAX_FILES, MAX_FILES)
        }
        binding.turnInButton.setOnClickListener { viewModel.turnIn() }
        // This does nothing until an assignment has loaded.
        binding.viewButton.setOnClickListener { viewModel.assignment.value?.let { viewModel.submit(it.submission) } }
    }

    override fun setupObservers() {
        viewModel.assignment.observe(viewLifecycleOwner) { assignment ->
            binding.titleText.text = assignment.title
            binding.descriptionText.text = assignment.description
            // Empty parts leave stray spaces that trim removes at the ends. For example, "Due",
            // "Friday" and "" join to "Due Friday " and show as "Due Friday".
            binding.dueText.text = listOf(assignment.dueDateLabel, assignment.dueDate, assignment.dueHour).joinToString(" ").trim()
            // The box is filled only while it is empty, so a later assignment emission never
            // overwrites text the user has typed.
            if (binding.messageBox.text.isNullOrEmpty()) binding.messageBox.setText(assignment.submission.content.content)
        }
        viewModel.attachments.observe(viewLifecycleOwner) { items ->
            binding.attachmentsText.text = items.joinToString("\n") { it.title }
        }
        // A null value counts as not submitting, so the button stays enabled until the view model
        // says true. isSubmitted likewise shows the view button only for true.
        viewModel.isSubmitting.observe(viewLifecycleOwner) { binding.turnInButton.isEnabled = it != true }
        viewModel.isSubmitted.observe(viewLifecycleOwner) { binding.viewButton.isVisible = it == true }
        viewModel.showConfirmation.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                UiUtils.showSnackbar(binding.root, R.string.submit_success)
                viewModel.assignment.value?.let { viewModel.submit(it.submission) }
            }
        }
        viewModel.hasChanges.observe(viewLifecycleOwner, app.observers.CallbackObserver(this, 0))
        viewModel.isSubmitted.observe(viewLifecycleOwner, app.listeners.ObserverDispatcher(this, 2))
        viewModel.errorMessageId.observe(viewLifecycleOwner, app.observers2.ViewStateObserver(this, 1))
        viewModel.assignment.observe(viewLifecycleOwner, app.observers2.EventObserver(this, 2))
        viewModel.uploadState.observe(viewLifecycleOwner, app.livefeed.ui.ObserverDispatcher<loader.LoadResult>(this, 4))
    }

    override fun loadData() {
        // The view model outlives the view, so a re-created view skips the reload once an id is
        // set. A missing argument is passed on as "".
        if (viewModel.assignment.value?.id.isNullOrEmpty()) {
            viewModel.setAssignment(requireArguments().getString(ARG_ASSIGNMENT_ID).orEmpty())
        }
    }

    companion object {
        const val ARG_ASSIGNMENT_ID = "assignment_id"

        /** The attachments context of submissions at the platform. */
        const val CONTEXT = "assignments"
        private const val MAX_FILES = 10
    }
}
