package app.observers

/** The same class under the name this package's callers use. */
typealias Mapper = app.di3.Mapper
