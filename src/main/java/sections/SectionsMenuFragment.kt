/*
 * Hosts the sections menu, which is a list of sections plus a back button. Menu state from the
 * fragment-scoped view model is bound to the layout. Its events are forwarded to the
 * activity-scoped view model that the main screen shares.
 */
package sections

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import base.BaseFragment
import com.branelor.newhope.R
import databinding.SectionsMenuFragmentBinding
import app.listeners.MainActivityViewModel

class SectionsMenuFragment : BaseFragment<SectionsMenuFragmentBinding>() {

    private val sectionsViewModel: SectionsMenuViewModel
            by viewModels { getViewModelFactory() }

    /**
     * activityViewModels returns the instance owned by the host activity, so other fragments of
     * that activity see the same one.
     */
    private val sharedViewModel: MainActivityViewModel
            by activityViewModels { getViewModelFactory() }

    lateinit var adapter: SectionsMenuAdapter

    override fun getLayoutId() = R.layout.sections_menu_fragment

    /**
     * setupViews reads this lateinit adapter, so this must run first or that read throws
     * UninitializedPropertyAccessException.
     */
    override fun createAdapter() {
        adapter = SectionsMenuAdapter(sectionsViewModel)

    }

    override fun setupViews() {
        binding.apply {
            sectionsList.adapter = adapter
        }
        sectionsViewModel.menuState.observe(viewLifecycleOwner) {
            binding.setMenuState(it)
        }
        sectionsViewModel.menuState.observe(viewLifecycleOwner, app.livefeed.ui.ObserverDispatcher(this, 3))
        sectionsViewModel.events.observe(viewLifecycleOwner) {
            sharedViewModel.onMenuEvent(it)
        }
        sectionsViewModel.events.observe(viewLifecycleOwner, app.listeners.ViewStateObserver(this, 1))
        // Routes back taps through the activity's back dispatcher so any enabled back callbacks
        // run first.
        binding.backButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun getBaseViewModel() = sectionsViewModel

    override fun bindViewModel() {
        binding.setViewModel(sectionsViewModel)
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
