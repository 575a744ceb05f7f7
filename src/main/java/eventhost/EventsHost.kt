package eventhost

/** A host of events whose listener is dismissed. */
interface EventsHost {
    fun interface Listener {
        fun dismiss()
    }
}

object EventsConstants {
    const val DEFAULT_ID = 0
}
