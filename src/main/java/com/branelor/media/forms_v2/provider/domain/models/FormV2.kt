package com.branelor.media.forms_v2.provider.domain.models

import java.io.Serializable

/**
 * A v2 form of the organization: id names it when its elements are loaded, uniqueId when it is
 * submitted.
 */
data class FormV2(
    val id: Long = 0L,
    val uniqueId: String? = null,
    val name: String? = null,
) : Serializable
