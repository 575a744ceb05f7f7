/*
 * Emits one dismiss navigation event into the view model's events flow.
 */
package app.listeners

class HideMenusCoroutine(private val viewModel: MainActivityViewModel) {
    suspend operator fun invoke() {
        viewModel.eventsFlow.emit(MainActivityViewModel.NavigationEvent.NavigationEventDismiss)
    }
}
