package app.functions

/** A one-argument function. */
interface Function1Transform {
    fun transform(arg: Any?): Any?
}
