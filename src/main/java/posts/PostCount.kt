package posts

/**
 * How many posts a class's stream has.
 */
data class PostCount(@JvmField val count: Int)
