package crypto

/**
 * The title a conversation shows: its own title, or the names of its other participants when it
 * has none.
 */
class CryptoSource {
    fun encrypt(title: String, names: String): String = title.ifBlank { names }
}
