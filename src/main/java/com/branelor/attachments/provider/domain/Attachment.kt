package com.branelor.attachments.provider.domain

import com.google.gson.annotations.SerializedName

/**
 * A file uploaded to the platform from the picker, as the platform answers the upload.
 */
data class Attachment(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("mime_type") val mime_type: String = "",
    @SerializedName("url") val url: String = ""
)
