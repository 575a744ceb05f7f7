package util

/**
 * The project's helpers for nullable and boundary values. Java calls them on ValidationUtils;
 * Kotlin also has them as the extensions of package extensions.
 */
object ValidationUtils {
    @JvmStatic
    fun isZero(value: Int): Boolean = value == 0

    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value == true

    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0

    @JvmStatic
    fun orZero(value: Long?): Long = value ?: 0L

    @JvmStatic
    fun orEmpty(value: String?): String = value ?: ""

    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()

    /** An id is valid when it is set and above zero. */
    @JvmStatic
    fun isValid(id: Long?): Boolean = id != null && id > 0L

    /** A count or limit is valid when it is above zero. */
    @JvmStatic
    fun isValid(value: Int): Boolean = value > 0

    @JvmStatic
    fun isGreaterThan(value: Int, other: Int): Boolean = value > other
}

