/*
 * Checks with a plain Gson instance that the badge and message models map to the JSON field names
 * they are exchanged under. The badge payload carries a second JSON document inside a string
 * field, which is kept raw and then decoded again into BadgeDTO. The subscription header and the
 * disconnect command serialise their fixed fields next to the values given. MessageDTO is parsed
 * from snake_case and camelCase forms of the same message and must come out equal.
 * UnflagMessageDTO must serialise with snake_case names.
 */
package app.messaging

import com.branelor.badges.remote.models.BadgeDTO
import com.branelor.badges.remote.models.BadgeSubscriptionDisconnectCommand
import com.branelor.badges.remote.models.BadgeSubscriptionModel
import com.branelor.badges.remote.models.SubscriptionHeaderDTO
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonNamesTest {
    private val gson = Gson()

    @Test
    fun badgeMessagesUseTheirJsonNames() {
        // "badges" is a JSON string holding JSON, so the model keeps it unparsed in data for a
        // second decode.
        val model = gson.fromJson(
            """{"class_id":"c1","badge_type":"classwork","badges":"{\"classwork\":2,\"stream\":1,\"messages\":5}"}""",
            BadgeSubscriptionModel::class.java
        )
        assertEquals(BadgeSubscriptionModel("c1", "classwork", """{"classwork":2,"stream":1,"messages":5}"""), model)
        assertEquals(BadgeDTO(2, 1, 5), gson.fromJson(model.data, BadgeDTO::class.java))
        // Only authToken is passed, yet "host" is serialised too, and the token goes out under
        // "Authorization".
        assertEquals(
            JsonParser.parseString("""{"host":"appsync-api.example","Authorization":"token"}"""),
            gson.toJsonTree(SubscriptionHeaderDTO(authToken = "token"))
        )
        // Only the id is passed, and "type" comes out as "stop" without being given.
        assertEquals(
            JsonParser.parseString("""{"type":"stop","id":"sub-1"}"""),
            gson.toJsonTree(BadgeSubscriptionDisconnectCommand(id = "sub-1"))
        )
    }

    @Test
    fun messagesReadSnakeAndCamelNames() {
        val snake = gson.fromJson(
            """{"delivery_id":"d1","id":"m1","chat_thread_id":"t1","content":"hi","created_at":"2024-01-02",
               "created_by":{"id":"p1","entityType":"teacher","userId":"u1"},
               "read_receipts":[{"participant":{"id":"p2"},"read_at":"2024-01-03"}],
               "flagged":true,"flag_details":{"message_flag_id":"f1"},
               "attachments":[{"id":"a1","content_type":"image/png"}],"association":{"id":"as1","type":"assignment"}}""",
            MessageDTO::class.java
        )
        val camel = gson.fromJson(
            """{"deliveryId":"d1","id":"m1","chatThreadId":"t1","content":"hi","createdAt":"2024-01-02",
               "createdBy":{"id":"p1","participantType":"teacher","userId":"u1"},
               "readReceipts":[{"participant":{"id":"p2"},"readAt":"2024-01-03"}],
               "flagged":true,"flagDetails":{"messageFlagId":"f1"},
               "attachments":[{"id":"a1","contentType":"image/png"}],"association":{"id":"as1","type":"assignment"}}""",
            MessageDTO::class.java
        )
        // Data-class equality of the two parses shows each field accepts both its snake and camel
        // name.
        assertEquals(snake, camel)
        // The snake form names the creator's type "entityType", yet it still lands in
        // participantType.
        assertEquals("teacher", snake.createdBy?.participantType)
        assertEquals("2024-01-03", snake.readReceipts?.single()?.readAt)
        assertEquals("f1", snake.flagDetails?.messageFlagId)
        assertEquals("image/png", snake.attachments?.single()?.contentType)
        assertEquals(
            JsonParser.parseString("""{"chat_thread_message":{"id":"m1"},"source":"app","type":"unflag"}"""),
            gson.toJsonTree(UnflagMessageDTO(ChatThreadMessageDTO("m1"), "app", "unflag"))
        )
    }
}
