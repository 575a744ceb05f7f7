package app.api.dto

import wl.b_2

/**
 * Only status is mapped, as a raw string with no fixed set of values.
 */
data class SubmissionDTO(
    @b_2("status") val status: String? = null
)
