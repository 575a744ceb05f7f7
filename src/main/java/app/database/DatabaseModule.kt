package app.database

/**
 * The module of the local databases' DAOs.
 */
class DatabaseModule
