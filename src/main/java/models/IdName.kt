package models

import java.io.Serializable

/**
 * A choice offered by the filter sheet: its id and the name shown.
 */
data class IdName(val id: Long, val name: String) : Serializable
