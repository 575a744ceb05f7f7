package listitems

/** The items list's row (one class, declared in l8 where the Java dispatchers import it). */
typealias ListItem = l8.ListItem
