package ui

import androidx.navigation.NavDirections

/** What a view model asks its NavigationFragment to do: go to a destination, or back. */
sealed class NavigationEvent {
    class ActionNavigate(@JvmField val directions: NavDirections) : NavigationEvent()

    object ActionBack : NavigationEvent()
}
