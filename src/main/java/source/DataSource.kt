package source

/** Something that loads data when asked. (No screen uses it yet.) */
fun interface DataSource {
    fun load(): Any?
}
