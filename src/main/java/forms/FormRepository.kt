package forms

/** The same class under the name this package's callers use. */
typealias FormRepository = app.forms.repository.FormRepository
