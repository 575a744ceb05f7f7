package source

/** Something that loads data when asked. */
fun interface DataSource {
    fun load(): Any?
}
