package app.common

/** The same class under the name this package's callers use. */
typealias Event<T> = common.Event<T>
