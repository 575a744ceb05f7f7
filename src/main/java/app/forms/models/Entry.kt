package app.forms.models

/** The same class under the name this package's callers use. */
typealias Entry = com.branelor.media.forms_v2.details.models.Option
