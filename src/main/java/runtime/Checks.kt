package runtime

import kotlin.jvm.internal.Intrinsics

/**
 * The null and equality checks of the shared observers, made by Kotlin's Intrinsics.
 */
object Checks {
    @JvmStatic
    fun checkParameter(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)

    @JvmStatic
    fun checkValue(value: Any?, expression: String) = Intrinsics.checkNotNullExpressionValue(value, expression)

    @JvmStatic
    fun throwUninitialized(name: String) = Intrinsics.throwUninitializedPropertyAccessException(name)

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = Intrinsics.areEqual(first, second)
}
