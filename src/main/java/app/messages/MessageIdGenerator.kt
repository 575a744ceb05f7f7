package app.messages

import java.util.UUID

/** Local ids of messages being sent (the platform's delivery id). */
object MessageIdGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
