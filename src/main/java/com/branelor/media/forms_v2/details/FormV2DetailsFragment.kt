package com.branelor.media.forms_v2.details

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.forms.details.FormQuestionAdapter
import app.forms.details.FormV2DetailsViewModel
import app.forms.details.SetFormAction
import app.forms.details.SubmitFormAction
import app.ui.listeners.BaseFragment
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.newhope.R
import forms.FormV2DetailsBinding
import kotlinx.coroutines.launch

/**
 * One v2 form: its questions to answer, and the submit button. The form comes as ARG_FORM.
 * The submit result (CallbackObserver kind 8) and the required-questions notice (ViewObserver
 * kind 5) are shown by the shared dispatchers.
 */
class FormV2DetailsFragment : BaseFragment<FormV2DetailsBinding>() {
    val viewModel: FormV2DetailsViewModel by viewModels { getViewModelFactory() }

    /** Whether the last submit found a required question unanswered. */
    @JvmField
    var requiredPending = false

    lateinit var adapter: FormQuestionAdapter

    override fun getLayoutId() = R.layout.form_v2_details_fragment

    override fun getBaseViewModel() = viewModel

    override fun createAdapter() {
        adapter = FormQuestionAdapter(viewModel)
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setupViews() {
        binding.recyclerView.adapter = adapter
        binding.btnSubmit.setOnClickListener { submit() }
    }

    override fun setupObservers() {
        viewModel.questions.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.requiredEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { binding.recyclerView.scrollToPosition(it.index) }
        }
        viewModel.submitEvent.observe(viewLifecycleOwner, app.observers.CallbackObserver(this, 8))
        viewModel.requiredPending.observe(viewLifecycleOwner, app.listeners.ViewObserver(this, 5))
    }

    override fun loadData() {
        val form = arguments?.getSerializable(ARG_FORM) as FormV2? ?: return
        viewModel.form = form
        binding.toolbar.title = form.name
        if (viewModel.questions.value == null) {
            viewModel.viewModelScope.launch { SetFormAction(viewModel, form).execute() }
        }
    }

    /** Sends the answers once every required question has one; else shows the first pending. */
    fun submit() {
        viewModel.selectFirstUnansweredRequired()
        if (viewModel.allRequiredAnswered.value == true) {
            viewModel.viewModelScope.launch { SubmitFormAction(viewModel).execute() }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
        const val DEFAULT_FLAG = 0
        const val ARG_FORM = "form"
    }
}
