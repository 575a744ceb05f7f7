package itemlist

/** The items list's view model (one class, declared in p8 where the Java dispatchers import it). */
typealias ItemsViewModel = p8.ItemsViewModel
