/*
 * Screen for an assessment whose id arrives in the "assessment_id" argument. It loads the
 * questions through SubmitAssessmentViewModel, and ObserverDispatcher passes them to the adapter.
 * Submit sends the adapter's answers. Once a result exists, the submit button gives way to the
 * score text, and error messages appear as snackbars.
 */
package com.branelor.rooms.assessments.submit_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di2.ApplicationComponent
import app.ui.listeners.UiUtils
import assessments.AssessmentAdapter
import assessments.SubmitAssessmentViewModel
import com.branelor.newhope.R

/**
 * An assessment (argument "assessment_id"): its questions to answer and submit, then the results.
 * The questions reach the adapter through ObserverDispatcher 9.
 */
class SubmitAssessmentFragment : Fragment() {
    val viewModel: SubmitAssessmentViewModel by viewModels { ApplicationComponent.of(requireContext()).viewModelFactory }

    /**
     * The adapter is built on its first `value` and then kept in the fragment, so it survives the
     * view being recreated and keeps the answers in it.
     */
    @JvmField
    val adapter: Lazy<AssessmentAdapter> = lazy { AssessmentAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.submit_assessment_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The `!!` makes a layout missing this id fail right here. The same goes for the next two
        // lookups.
        val list = view.findViewById<RecyclerView>(R.id.questions_list)!!
        val submit = view.findViewById<Button>(R.id.submit_button)!!
        val results = view.findViewById<TextView>(R.id.results_text)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter.value
        submit.setOnClickListener { viewModel.submit(adapter.value.answers) }
        viewModel.results.observe(viewLifecycleOwner) { result ->
            submit.visibility = if (result == null) View.VISIBLE else View.GONE
            results.visibility = if (result == null) View.GONE else View.VISIBLE
            // The status is empty when the submission or its status is null.
            results.text = result?.let { getString(R.string.assessment_score, viewModel.score(), it.submission?.status.orEmpty()) }
        }
        viewModel.errorMessageId.observe(viewLifecycleOwner) { UiUtils.showSnackbar(view, it) }
        viewModel.items.observe(viewLifecycleOwner, app.listeners.ObserverDispatcher(this, 9))
        // Loads only on a fresh start, so a recreated view relies on the retained view model. A
        // missing argument loads with an empty id, while a missing argument bundle makes
        // requireArguments throw.
        if (savedInstanceState == null) viewModel.load(requireArguments().getString("assessment_id").orEmpty())
    }
}
