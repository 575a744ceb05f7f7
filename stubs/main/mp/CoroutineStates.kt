// Stand-ins for kotlinx.coroutines internals that have no public API (JobSupport's Empty and
// IncompleteStateBox): the merged library code of app.forms.details.QuestionLabels names them.
package mp

/** A job state with no handlers, active or not (kotlinx.coroutines Empty). */
class u0_2(val isActive: Boolean) {
    override fun toString() = "Empty{${if (isActive) "Active" else "New"}}"
}

/** A boxed incomplete job state (kotlinx.coroutines IncompleteStateBox). */
class d1(@JvmField val a: Any?)
