/*
 * Gson model for a badge subscription message: every field may be null, and the JSON "badges"
 * value is read as a string.
 */
package com.branelor.badges.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class BadgeSubscriptionModel(
    @b_2(value = "class_id")
    val classId: String?,
    @b_2(value = "badge_type")
    val badgeType: String?,
    @b_2(value = "badges")
    val data: String?
)
