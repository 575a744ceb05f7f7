package app.network

/**
 * The module of the HTTP client and its base URL.
 */
class AuthConfig
