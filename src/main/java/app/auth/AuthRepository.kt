package app.auth

/** The same class under the name this package's callers use. */
typealias AuthRepository = auth.AuthRepository
