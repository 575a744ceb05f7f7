package app.chat.data;

import android.database.Cursor;

import entities.ChatEntity;

import h1.d0_2;
import h1.i0_2;

import java.util.ArrayList;
import java.util.List;

import relations.ChatWithParticipants;
import relations.ParticipantEntity;

/**
 * Turns each page of chats into ChatWithParticipants, loading participants for the whole page in
 * one call instead of once per row.
 */
public class ChatPagingSource extends j1.a_2<ChatWithParticipants> {
    public final ChatDaoImpl owner;

    public ChatPagingSource(ChatDaoImpl chatDaoImpl, d0_2 database, i0_2 query, boolean inTransaction, boolean registerObserver, String... tables) {
        super(database, query, inTransaction, registerObserver, tables);
        this.owner = chatDaoImpl;
    }

    @Override
    public List<ChatWithParticipants> l(Cursor cursor) {
        int chatThreadIdIndex = k1.b_2.b(cursor, "chatThreadId");
        int termIdIndex = k1.b_2.b(cursor, "term_id");
        int classIdIndex = k1.b_2.b(cursor, "class_id");
        int channelIndex = k1.b_2.b(cursor, "channel");
        int titleIndex = k1.b_2.b(cursor, "title");
        int attachmentCountIndex = k1.b_2.b(cursor, "attachment_count");
        int lastMessageContentIndex = k1.b_2.b(cursor, "last_message_content");
        int lastMessageSendAtIndex = k1.b_2.b(cursor, "last_message_send_at");
        int unreadMessagesIndex = k1.b_2.b(cursor, "unread_messages");
        int unreadMessagesCountIndex = k1.b_2.b(cursor, "unread_messages_count");
        int totalParticipantsIndex = k1.b_2.b(cursor, "total_participants");
        int flaggedMessageIndex = k1.b_2.b(cursor, "flagged_message");
        // First pass collects the chat ids so their participants are loaded together.
        p.a_2<String, ArrayList<ParticipantEntity>> participantsByChatId = new p.a_2<>();
        while (cursor.moveToNext()) {
            String string = cursor.getString(chatThreadIdIndex);
            // Repeated chat ids share one list, so each chat's participants are loaded only once.
            if (participantsByChatId.get(string) == null) {
                participantsByChatId.put(string, new ArrayList<>());
            }
        }
        // Rewinding is required before the second read. Without it, the next loop would start past
        // the last row and return an empty list.
        cursor.moveToPosition(-1);
        this.owner.loadParticipantsByChatId(participantsByChatId);
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            ChatEntity chatEntity = null;
            // The entity stays null only when all twelve columns are NULL.
            if (!cursor.isNull(chatThreadIdIndex) || !cursor.isNull(termIdIndex) || !cursor.isNull(classIdIndex) || !cursor.isNull(channelIndex) || !cursor.isNull(titleIndex) || !cursor.isNull(attachmentCountIndex) || !cursor.isNull(lastMessageContentIndex) || !cursor.isNull(lastMessageSendAtIndex) || !cursor.isNull(unreadMessagesIndex) || !cursor.isNull(unreadMessagesCountIndex) || !cursor.isNull(totalParticipantsIndex) || !cursor.isNull(flaggedMessageIndex)) {
                chatEntity = new ChatEntity(cursor.isNull(chatThreadIdIndex) ? null : cursor.getString(chatThreadIdIndex), cursor.isNull(termIdIndex) ? null : cursor.getString(termIdIndex), cursor.isNull(classIdIndex) ? null : cursor.getString(classIdIndex), cursor.isNull(channelIndex) ? null : cursor.getString(channelIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.getInt(attachmentCountIndex), cursor.isNull(lastMessageContentIndex) ? null : cursor.getString(lastMessageContentIndex), cursor.isNull(lastMessageSendAtIndex) ? null : cursor.getString(lastMessageSendAtIndex), cursor.getInt(unreadMessagesIndex) != 0, cursor.getInt(unreadMessagesCountIndex), cursor.getInt(totalParticipantsIndex), cursor.getInt(flaggedMessageIndex));
            }
            ArrayList<ParticipantEntity> chatParticipants = participantsByChatId.get(cursor.getString(chatThreadIdIndex));
            // A chat with no collected list still gets an empty, non-null participant list.
            if (chatParticipants == null) {
                chatParticipants = new ArrayList<>();
            }
            arrayList.add(new ChatWithParticipants(chatEntity, chatParticipants));
        }
        return arrayList;
    }
}
