package app.cache

import classes.RoomClass

/**
 * The classes last loaded and the one selected, kept while the app runs.
 */
class ClassesCache {
    @JvmField
    var classes: List<RoomClass>? = null

    @JvmField
    var selectedClass: RoomClass? = null
}
