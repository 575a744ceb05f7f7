package extensions

/** The number of characters a text of this length counts for against a limit. */
fun Int.toCount(): Int = this

/** Whether the limit is reached: nothing is left of it (this is the limit less the count). */
fun Int.isWithinLimit(): Boolean = this <= 0
