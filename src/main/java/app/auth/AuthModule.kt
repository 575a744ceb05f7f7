package app.auth

/**
 * The module of the sign-in and account API services.
 */
class AuthModule
