package events

/**
 * Something that happened in a thread for an account; status 1: a message of that account reached
 * the platform.
 */
class ThreadEvent(@JvmField val accountId: Long, @JvmField val threadId: String, @JvmField val status: Int)
