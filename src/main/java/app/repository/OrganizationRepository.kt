package app.repository

/** The same class under the name this package's callers use. */
typealias OrganizationRepository = organization.OrganizationRepository
