package provider

/** Gives data on request; its Loader produces the data. */
interface DataProvider {
    fun interface Loader {
        fun getData(): Any?
    }
}
