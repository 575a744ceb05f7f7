package network

/**
 * The module of the platform's API services.
 */
class NetworkModule
