/*
 * Gson model for the classwork, stream and messages badge counts, kept by @Keep from code
 * shrinking.
 */
package com.branelor.badges.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class BadgeDTO(
    @b_2(value = "classwork")
    val classwork: Int,
    @b_2(value = "stream")
    val stream: Int,
    @b_2(value = "messages")
    val messages: Int
)
