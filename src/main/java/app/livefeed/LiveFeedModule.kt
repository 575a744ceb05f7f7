package app.livefeed

/**
 * The module of the live feed API service.
 */
class LiveFeedModule
