package rooms

import classes.RoomClass

/**
 * A class's rooms as the rooms screen opens them, on the given tab.
 */
data class RoomsSections(val classId: String, val title: String, val tab: Int)

class RoomsSectionsMapper {
    fun map(selection: RoomClass, tab: Int) = RoomsSections(selection.id, selection.name, tab)
}
