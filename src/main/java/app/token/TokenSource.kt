package app.token

/** The source of the push token for the sync. */
class TokenSource
