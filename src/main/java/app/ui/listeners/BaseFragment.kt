/*
 * Gives screens a shared lifecycle. onCreateView inflates the data-binding layout named by
 * getLayoutId, and onViewCreated calls the subclass hooks in a fixed order before loading data. If
 * getBaseViewModel returns a view model, its navigation commands drive the NavController.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.di2.ApplicationComponent

/**
 * The base of the app's screens: inflates the layout's binding, runs the set-up hooks in order and
 * follows its view model's navigation.
 */
abstract class BaseFragment<B : ViewDataBinding> : Fragment() {
    lateinit var binding: B

    abstract fun getLayoutId(): Int

    open fun getBaseViewModel(): BaseViewModel? = null

    open fun getViewModelFactory(): ViewModelProvider.Factory =
        ApplicationComponent.of(requireContext()).viewModelFactory

    open fun createAdapter() = Unit
    open fun bindViewModel() = Unit
    open fun setupTextAppearance() = Unit
    open fun setupViews() = Unit
    open fun setupObservers() = Unit
    open fun loadData() = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Ties the binding's LiveData observation to the view, so it stops when the view is
        // destroyed rather than when the fragment is.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hooks run in this order, so observers are in place before loadData starts work whose
        // results they show.
        createAdapter()
        bindViewModel()
        setupTextAppearance()
        setupViews()
        setupObservers()
        // Observed with the view's lifecycle; navigation happens only when getContentIfNotHandled
        // yields directions.
        getBaseViewModel()?.navigationCommands?.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { findNavController().navigate(it) }
        }
        loadData()
    }

    companion object {
        /** The screen's stability flag (0: stable), which the shared observers read. */
        const val `$stable` = 0
    }
}
