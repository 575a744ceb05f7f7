package base

/** The same class under the name this package's callers use. */
typealias BaseViewModel = app.ui.listeners.BaseViewModel

typealias BaseFragment<B> = app.ui.listeners.BaseFragment<B>

typealias BaseBindingFragment<B> = app.ui.listeners.BaseFragment<B>
