package selection

import java.io.Serializable

/**
 * An option of the search sheet: its id and the name shown and searched.
 */
data class FilterOption(val id: Long, val name: String) : Serializable
