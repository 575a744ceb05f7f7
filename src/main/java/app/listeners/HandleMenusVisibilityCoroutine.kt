/*
 * Always emits a retry event, then an open event unless quick login is eligible and the view model
 * is either not ready or has no menu items. Null LiveData values count as false, so unknown
 * eligibility still opens.
 */
package app.listeners

class HandleMenusVisibilityCoroutine(private val viewModel: MainActivityViewModel) {
    suspend operator fun invoke() {
        viewModel.eventsFlow.emit(MainActivityViewModel.NavigationEvent.NavigationEventRetry)
        if (viewModel.organizationRepository.isQuickLoginEligible.value == true) {
            if (viewModel.isReady.value == true) {
                val listSize: Int = viewModel.menuItems.value?.size ?: 0
                if (listSize == 0) {
                    return
                }
            } else {
                return
            }
        }
        viewModel.eventsFlow.emit(MainActivityViewModel.NavigationEvent.NavigationEventOpen)
    }
}
