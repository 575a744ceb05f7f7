package interactor

import database.DatabaseClient
import organization.OrganizationRepository

/** The organization's local store and its repository, as ApiInteractorProvider builds them. */
class OrganizationInteractor(val databaseClient: DatabaseClient, val organizationRepository: OrganizationRepository)
