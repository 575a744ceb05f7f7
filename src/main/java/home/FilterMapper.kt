package home

import models.IdName

/**
 * Maps a filter of a section to the choice the filter sheet offers.
 */
class FilterMapper {
    fun map(id: Long, name: String?) = IdName(id, name.orEmpty())
}
