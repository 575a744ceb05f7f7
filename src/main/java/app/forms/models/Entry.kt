package app.forms.models

/** The same class under the name this package's callers use. */
typealias Entry = app.forms.model.Entry
