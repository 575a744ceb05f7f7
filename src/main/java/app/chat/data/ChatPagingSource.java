/*
 * Turns each page of chat rows from the paged query into ChatWithParticipants values.
 * LimitOffsetDataSource fetches the page and hands its cursor to convertRows. convertRows reads
 * the cursor twice: first it gathers the distinct chat ids. Then, after one participant lookup
 * through the owning ChatDaoImpl, it builds each chat with its participant list.
 */
package app.chat.data;

import android.database.Cursor;

import entities.ChatEntity;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import relations.ChatWithParticipants;
import relations.ParticipantEntity;

import androidx.collection.ArrayMap;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

public class ChatPagingSource extends LimitOffsetDataSource<ChatWithParticipants> {
    /**
     * DAO whose loadParticipantsByChatId fills the participant lists for each page.
     */
    public final ChatDaoImpl owner;

    /**
     * The table names go to the base class; with registerObserver true, writes to those tables
     * invalidate this source.
     */
    public ChatPagingSource(ChatDaoImpl chatDaoImpl, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, boolean registerObserver, String... tables) {
        super(database, query, inTransaction, registerObserver, tables);
        this.owner = chatDaoImpl;
    }

    @Override
    public List<ChatWithParticipants> convertRows(Cursor cursor) {
        // Column positions are resolved by name once per page and reused for every row.
        int chatThreadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatThreadId");
        int termIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "term_id");
        int classIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "class_id");
        int channelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int attachmentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attachment_count");
        int lastMessageContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_message_content");
        int lastMessageSendAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_message_send_at");
        int unreadMessagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread_messages");
        int unreadMessagesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread_messages_count");
        int totalParticipantsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total_participants");
        int flaggedMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flagged_message");
        // First pass collects the chat ids so their participants are loaded together.
        ArrayMap<String, ArrayList<ParticipantEntity>> participantsByChatId = new ArrayMap<>();
        while (cursor.moveToNext()) {
            String string = cursor.getString(chatThreadIdIndex);
            // Rows that repeat an id keep one shared list, so each chat's participants are fetched
            // once per page.
            if (participantsByChatId.get(string) == null) {
                participantsByChatId.put(string, new ArrayList<>());
            }
        }
        // Rewinds to before the first row so the second loop's moveToNext starts at row 0; without
        // this step, that loop would see no rows.
        cursor.moveToPosition(-1);
        // Loads participants with one query for the whole page instead of one query per chat.
        this.owner.loadParticipantsByChatId(participantsByChatId);
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            ChatEntity chatEntity = null;
            // A ChatEntity is built unless every column is null; in that case the pair holds a
            // null chat.
            if (!cursor.isNull(chatThreadIdIndex) || !cursor.isNull(termIdIndex) || !cursor.isNull(classIdIndex) || !cursor.isNull(channelIndex) || !cursor.isNull(titleIndex) || !cursor.isNull(attachmentCountIndex) || !cursor.isNull(lastMessageContentIndex) || !cursor.isNull(lastMessageSendAtIndex) || !cursor.isNull(unreadMessagesIndex) || !cursor.isNull(unreadMessagesCountIndex) || !cursor.isNull(totalParticipantsIndex) || !cursor.isNull(flaggedMessageIndex)) {
                chatEntity = new ChatEntity(cursor.isNull(chatThreadIdIndex) ? null : cursor.getString(chatThreadIdIndex), cursor.isNull(termIdIndex) ? null : cursor.getString(termIdIndex), cursor.isNull(classIdIndex) ? null : cursor.getString(classIdIndex), cursor.isNull(channelIndex) ? null : cursor.getString(channelIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.getInt(attachmentCountIndex), cursor.isNull(lastMessageContentIndex) ? null : cursor.getString(lastMessageContentIndex), cursor.isNull(lastMessageSendAtIndex) ? null : cursor.getString(lastMessageSendAtIndex), cursor.getInt(unreadMessagesIndex) != 0, cursor.getInt(unreadMessagesCountIndex), cursor.getInt(totalParticipantsIndex), cursor.getInt(flaggedMessageIndex));
            }
            // The empty-list fallback means the participant list handed to ChatWithParticipants is
            // never null.
            ArrayList<ParticipantEntity> chatParticipants = participantsByChatId.get(cursor.getString(chatThreadIdIndex));
            if (chatParticipants == null) {
                chatParticipants = new ArrayList<>();
            }
            arrayList.add(new ChatWithParticipants(chatEntity, chatParticipants));
        }
        return arrayList;
    }
}
