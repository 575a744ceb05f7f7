package review

/**
 * Hands the review screen the picker's choice.
 */
class DialogListener(private val fragment: ReviewFragment) : PickerDialogFragment.Listener {
    override fun onPick(option: Int) = fragment.pick(option)
}
