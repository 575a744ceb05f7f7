package classesmodel

/**
 * A class as the class menu lists it.
 */
data class ClassItem(val id: String, val title: String, val subtitle: String)
