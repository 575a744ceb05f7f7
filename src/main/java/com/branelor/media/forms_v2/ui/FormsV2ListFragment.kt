/*
 * Lists the organization's v2 forms, and a tapped row opens its form through the view model's
 * open. loadData starts the view model's load, and its items reach the adapter through a shared
 * observer. A form name left under FORM_RESULT in this screen's back-stack saved state is shown as
 * a submitted snackbar.
 */
package com.branelor.media.forms_v2.ui

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.listeners.BaseFragment
import app.ui.listeners.NavigationResultObserver
import app.ui.listeners.UiUtils
import com.branelor.newhope.R
import databinding.FormsV2ListFragmentBinding
import f1.FormsAdapter

/**
 * The organization's v2 forms. A submitted form comes back with its name as "formResult".
 */
class FormsV2ListFragment : BaseFragment<FormsV2ListFragmentBinding>() {
    val viewModel: FormsV2ListViewModel by viewModels { getViewModelFactory() }

    lateinit var adapter: FormsAdapter

    override fun getLayoutId() = R.layout.forms_v2_list_fragment

    override fun getBaseViewModel() = viewModel

    override fun createAdapter() {
        // A tapped row goes back to the view model, which matches it to a form by id.
        adapter = FormsAdapter { viewModel.open(it) }
    }

    override fun setupViews() {
        binding.toolbar.setTitle(R.string.forms_v2_title)
        binding.recyclerView.adapter = adapter
    }

    override fun setupObservers() {
        viewModel.items.observe(viewLifecycleOwner, app.observers2.EventObserver(this, 7))
        // Without a current back-stack entry, the result is not observed. The items observer above
        // is registered either way.
        val savedState = findNavController().currentBackStackEntry?.savedStateHandle ?: return
        // The callback takes Any, so the stored name is formatted into form_submitted as it comes.
        savedState.getLiveData<String>(FORM_RESULT).observe(viewLifecycleOwner, NavigationResultObserver({ name: Any ->
            UiUtils.showSnackbar(binding.root, getString(R.string.form_submitted, name))
        }, this, FORM_RESULT))
    }

    override fun loadData() {
        viewModel.load()
    }

    companion object {
        const val FORM_RESULT = "formResult"
    }
}
