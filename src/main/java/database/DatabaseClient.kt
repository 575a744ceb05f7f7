package database

/** The local store handed to an OrganizationInteractor (ApiInteractorProvider, mode 1). */
class DatabaseClient
