package session

/** The source of the session that the sync and the conversations read (no members used yet). */
class SessionSource
