package storage

/**
 * The module of the preferences store.
 */
class StorageModule
