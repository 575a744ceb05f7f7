/*
 * Read-only view of a turned-in assignment that shares SubmitAssignmentViewModel with the submit
 * screen. The title comes straight from the assignment, while the file list, messages, errors and
 * navigation go through numbered observer kinds. The send button passes a trimmed message to the
 * view model. As on the submit screen, loadData sets the assignment from the arguments only once.
 */
package com.branelor.app.submit_assignment

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkManager
import app.observers.SubmitAssignmentViewModel
import app.ui.listeners.BaseFragment
import assignment.ViewAssignmentBinding
import com.branelor.newhope.R

/**
 * A turned-in submission (argument "assignment_id"): its text, grade, feedback and files, and a
 * message to the teacher about it, checked by AssignmentMessageThreadWorker (ObserverDispatcher 3).
 */
class ViewAssignmentFragment : BaseFragment<ViewAssignmentBinding>() {
    val viewModel: SubmitAssignmentViewModel by viewModels { getViewModelFactory() }

    @JvmField
    val workManager: Lazy<WorkManager> = lazy { WorkManager.getInstance(requireContext()) }

    @JvmField
    val adapter = SubmissionFilesAdapter()

    override fun getLayoutId() = R.layout.view_assignment_fragment

    override fun getBaseViewModel() = viewModel

    override fun setupViews() {
        binding.attachmentsList.layoutManager = LinearLayoutManager(requireContext())
        binding.attachmentsList.adapter = adapter
        binding.sendButton.setOnClickListener {
            // Text that is blank after trimming is never sent, and the input keeps whatever was
            // typed.
            val text = binding.messageInput.text.toString().trim()
            if (text.isNotEmpty()) {
                viewModel.sendMessage(text)
                // The input is cleared only after sendMessage has been called, so failed
                // validation leaves the text in place.
                binding.messageInput.text.clear()
            }
        }
    }

    override fun setupObservers() {
        viewModel.assignment.observe(viewLifecycleOwner) { binding.titleText.text = it.title }
        viewModel.assignment.observe(viewLifecycleOwner, app.listeners.ViewObserver(this, 1))
        viewModel.submissionAttachments.observe(viewLifecycleOwner, app.observers2.ViewStateObserver(this, 2))
        viewModel.toastMessageId.observe(viewLifecycleOwner, app.observers.CallbackObserver(this, 1))
        viewModel.errorMessageId.observe(viewLifecycleOwner, app.observers2.EventObserver(this, 3))
        viewModel.navigateEvent.observe(viewLifecycleOwner, app.listeners.ObserverDispatcher(this, 3))
    }

    override fun loadData() {
        if (viewModel.assignment.value?.id.isNullOrEmpty()) {
            // The argument key is the submit screen's constant, so both screens read the same
            // argument.
            viewModel.setAssignment(requireArguments().getString(SubmitAssignmentFragment.ARG_ASSIGNMENT_ID).orEmpty())
        }
    }
}
