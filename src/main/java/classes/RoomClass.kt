package classes

/**
 * A class the user has rooms in.
 */
data class RoomClass(val id: String = "", val name: String = "", val teacherName: String = "")
