package core

/** The same class under the name this package's callers use. */
typealias BaseFragment<B> = app.ui.listeners.BaseFragment<B>

typealias ViewModelBase = app.ui.listeners.BaseViewModel
