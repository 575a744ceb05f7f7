package session

/** The source of the session that the sync and the conversations are built with. */
class SessionSource
