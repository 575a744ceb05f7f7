package app.base

/** The same class under the name this package's callers use. */
typealias BaseViewModel = app.ui.listeners.BaseViewModel
