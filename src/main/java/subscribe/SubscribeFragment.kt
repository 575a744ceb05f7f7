package subscribe

import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.BaseFragment
import com.branelor.newhope.R
import databinding.SubscribeFragmentBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The subscribe screen: a hint points at the subscribe button until it has been tapped once; the
 * button lists the organization's schools, each with a check box that follows it.
 */
class SubscribeFragment : BaseFragment<SubscribeFragmentBinding>() {
    val viewModel: SubscribeViewModel by viewModels { getViewModelFactory() }

    /** The hint, made once the button has been laid out (FragmentRunnable type 1). */
    var hintPopup: PopupWindow? = null

    override fun getLayoutId() = R.layout.subscribe_fragment

    override fun getBaseViewModel() = viewModel

    override fun setupViews() {
        binding.subscribeButton.setOnClickListener {
            viewModel.onSubscribeTapped()
            showSchools()
        }
        viewModel.showHint.observe(viewLifecycleOwner, app.livefeed.ui.ObserverDispatcher(this, 2))
    }

    /** The stored schools, checked as stored; a change of a box is stored at once. */
    private fun showSchools() = viewLifecycleOwner.lifecycleScope.launch {
        val schools = viewModel.schools.first().mapNotNull { it.school }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.subscribe_to_schools)
            .setMultiChoiceItems(schools.map { it.name }.toTypedArray(), schools.map { it.isChecked }.toBooleanArray()) { _, which, checked ->
                viewModel.setChecked(schools[which].id, checked)
            }
            .setPositiveButton(R.string.close, null)
            .show()
    }

    fun showHintPopup() {
        hintPopup?.takeUnless { it.isShowing }?.showAsDropDown(binding.subscribeButton)
    }

    fun dismissHintPopup() {
        hintPopup?.dismiss()
    }

    override fun onDestroyView() {
        dismissHintPopup()
        hintPopup = null
        super.onDestroyView()
    }
}
