package app.token

/** The source of the push token for the sync (no members used yet). */
class TokenSource
