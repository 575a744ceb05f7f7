package app.organization.models

/** The same class under the name this package's callers use. */
typealias Organization = models.Organization
