package app.remote

/**
 * The module of the feed and notification API services.
 */
class ApiModule
