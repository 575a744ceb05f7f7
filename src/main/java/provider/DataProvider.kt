package provider

/** Gives data on request; its Loader produces the data. (No screen uses it yet.) */
interface DataProvider {
    fun interface Loader {
        fun getData(): Any?
    }
}
