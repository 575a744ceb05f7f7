/*
 * Subscription header serialized under the JSON keys "host" and "Authorization", with defaults for
 * both values.
 */
package com.branelor.badges.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class SubscriptionHeaderDTO(
    @b_2(value = "host")
    val header: String = "appsync-api.example",
    @b_2(value = "Authorization")
    val authToken : String = ""
)
