package auth

/**
 * The platform features the school app has: "media" and "rooms".
 */
data class Features(val items: List<Feature>? = null)

data class Feature(val name: String = "", val enabled: Boolean? = null)

/**
 * The signed-in user.
 */
data class User(
    val id: Long = 0L,
    val userId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val role: String = ""
) {
    fun isParent() = role == "parent"
}
