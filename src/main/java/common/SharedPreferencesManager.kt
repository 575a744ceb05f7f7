package common

/** The same class under the name this package's callers use. */
typealias SharedPreferencesManager = preferences.SharedPreferencesManager
