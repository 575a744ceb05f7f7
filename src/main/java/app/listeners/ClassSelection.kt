/*
 * Sealed set of selections that always name a class, optionally with a chat thread, resource or
 * assessment id, so callers can branch exhaustively with when. Each subclass returns a non-null
 * class id despite the nullable base signature, and RoomNavigation aliases the type.
 */
package app.listeners

sealed class ClassSelection {
    abstract fun getClassId(): String?

    class ClassOnlySelection(private val classId: String): ClassSelection() {
        override fun getClassId() = classId
    }

    class ThreadSelection(
        private val classId: String,
        val threadId: String
    ): ClassSelection() {
        override fun getClassId(): String = classId
    }

    class ResourceSelection(private val classId: String, val resourceId: String): ClassSelection() {
        override fun getClassId(): String = classId
    }

    class AssessmentSelection(private val classId: String, val assessmentId: String): ClassSelection() {
        override fun getClassId(): String = classId
    }
}

/** Where a room notification leads. */
typealias RoomNavigation = ClassSelection
