// Stand-in for kotlinx.coroutines.internal.Symbol, which has no public API: the merged library
// code of app.forms.details.QuestionLabels names it.
package rp

/** A named marker value. */
class t_2(val symbol: String) {
    override fun toString() = "<$symbol>"
}
