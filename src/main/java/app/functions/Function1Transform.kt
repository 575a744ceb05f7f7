package app.functions

/** A one-argument function (the compiled form of a Kotlin lambda). */
interface Function1Transform {
    fun transform(arg: Any?): Any?
}
