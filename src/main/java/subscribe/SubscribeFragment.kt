package subscribe

import android.widget.PopupWindow
import androidx.fragment.app.viewModels
import app.ui.listeners.BaseFragment
import com.branelor.newhope.R
import databinding.SubscribeFragmentBinding

/**
 * The subscribe screen: a hint points at the subscribe button until it has been tapped once.
 */
class SubscribeFragment : BaseFragment<SubscribeFragmentBinding>() {
    val viewModel: SubscribeViewModel by viewModels { getViewModelFactory() }

    /** The hint, made once the button has been laid out (FragmentRunnable type 1). */
    var hintPopup: PopupWindow? = null

    override fun getLayoutId() = R.layout.subscribe_fragment

    override fun getBaseViewModel() = viewModel

    override fun setupViews() {
        binding.subscribeButton.setOnClickListener { viewModel.onSubscribeTapped() }
        viewModel.showHint.observe(viewLifecycleOwner, app.livefeed.ui.ObserverDispatcher(this, 2))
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
