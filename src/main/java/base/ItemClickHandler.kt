package base

/**
 * Hands an item tapped in a list, with its position, to a listener.
 */
class ItemClickHandler<T>(@JvmField val listener: OnItemClickListener<T>) {
    fun interface OnItemClickListener<T> {
        fun onItemClick(item: T, position: Int)
    }
}
