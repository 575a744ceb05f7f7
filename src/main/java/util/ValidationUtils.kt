package util

/**
 * The project's helpers for nullable and boundary values.
 */
object ValidationUtils {
    @JvmStatic
    fun isZero(value: Int): Boolean = value == 0

    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value == true

    @JvmStatic
    fun isGreaterThan(value: Int, other: Int): Boolean = value > other
}
