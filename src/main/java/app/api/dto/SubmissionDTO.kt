/*
 * Wraps a submission's status string under the Gson key status.
 */
package app.api.dto

import com.google.gson.annotations.SerializedName as b_2

data class SubmissionDTO(
    @b_2("status") val status: String? = null
)
