package app.util

import kotlin.jvm.internal.Intrinsics

/**
 * The null checks of the shared listeners and providers, made by Kotlin's Intrinsics.
 */
object Checks {
    @JvmStatic
    fun checkNotNullParameter(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)

    @JvmStatic
    fun checkNotNullExpressionValue(value: Any?, expression: String) =
        Intrinsics.checkNotNullExpressionValue(value, expression)

    @JvmStatic
    fun throwUninitializedPropertyAccess(name: String) = Intrinsics.throwUninitializedPropertyAccessException(name)

    @JvmStatic
    fun nullParameterMessage(name: String): String = "Parameter specified as non-null is null: parameter $name"

    /** Drops the frames of the named class from the top of the throwable's stack trace. */
    @JvmStatic
    fun sanitizeStackTrace(throwable: Throwable, className: String) {
        val frames = throwable.stackTrace
        throwable.stackTrace = frames.dropWhile { it.className == className }.toTypedArray()
    }
}
