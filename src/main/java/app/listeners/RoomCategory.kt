/*
 * Groups room notification types with the Gson-mapped content of a room notification. Each
 * RoomType keeps its vararg keywords as a list; Content maps the JSON keys class_id,
 * chat_thread_id and resource_id onto private fields read through getters.
 */
package app.listeners

import com.google.gson.annotations.SerializedName

class RoomCategory {
    enum class RoomType(vararg keywords: String) {
        CHAT("rooms_chat"),
        CLASSWORK("rooms_classwork"),
        ASSESSMENT("rooms_assessment"),
        STREAM("rooms_announcement");

        val keywords: List<String> = keywords.toList()

        companion object
    }

    data class Content(
        @SerializedName("class_id") private val classId: String,
        @SerializedName("chat_thread_id") private val threadId: String,
        @SerializedName("resource_id") private val resourceId: String
    ) {
        fun getClassId() = classId
        fun getThreadId() = threadId
        fun getResourceId() = resourceId
    }
}
