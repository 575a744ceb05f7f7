/*
 * Kotlin receivers over ValidationUtils, so callers can write value.orFalse() and similar calls
 * instead of static ones.
 */
package extensions

import util.ValidationUtils

fun Boolean?.orFalse(): Boolean = ValidationUtils.orFalse(this)

fun Int?.orZero(): Int = ValidationUtils.orZero(this)

/**
 * This delegates to ValidationUtils.orZero, the same as orZero above.
 */
fun Long?.orEmpty(): Long = ValidationUtils.orZero(this)

fun Long?.isValid(): Boolean = ValidationUtils.isValid(this)

fun Int.isValid(): Boolean = ValidationUtils.isValid(this)

fun Int.isNotZero(): Boolean = !ValidationUtils.isZero(this)

/** A feature flag is on when it is 1. */
fun Int.isEnabled(): Boolean = this == 1
