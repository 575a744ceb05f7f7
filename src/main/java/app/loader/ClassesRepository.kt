package app.loader

/** The same class under the name this package's callers use. */
typealias ClassesRepository = classes.ClassesRepository
