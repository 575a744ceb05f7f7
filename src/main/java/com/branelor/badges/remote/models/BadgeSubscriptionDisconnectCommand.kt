/*
 * Gson command that stops a subscription by id, with type defaulting to "stop" so callers supply
 * only id.
 */
package com.branelor.badges.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class BadgeSubscriptionDisconnectCommand(
    @b_2(value = "type")
    val type: String = "stop",
    @b_2(value = "id")
    val id: String
)
