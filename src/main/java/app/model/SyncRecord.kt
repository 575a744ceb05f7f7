package app.model

/** One record to keep in step with the platform: its id and its content. */
data class SyncRecord(@JvmField val id: String, @JvmField val data: String? = null)
