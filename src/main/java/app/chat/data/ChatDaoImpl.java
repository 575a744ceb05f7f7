/*
 * Stores and reads chat threads and their participants through Room. Three insertion adapters and
 * one shared delete statement are built once in the constructor and reused by the DAO methods. The
 * suspend-style insert methods pass their work to CoroutinesRoom.execute, each inside its own
 * transaction. getChatById and deleteChatsByClassId run blocking on the caller's thread. Paged
 * reads go through ChatPagingSource, which calls back into loadParticipantsByChatId to attach
 * participants from the cross-reference table to each chat row.
 */
package app.chat.data;

import android.database.Cursor;

import entities.ChatEntity;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import relations.ChatWithParticipants;
import relations.ParticipantChatThreadCrossRef;
import relations.ParticipantEntity;

import androidx.collection.ArrayMap;
import androidx.paging.DataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import java.util.Set;

public final class ChatDaoImpl implements ChatDao {
    /**
     * Database that every statement and query here runs against; the adapters and the delete
     * statement below are bound to it.
     */
    public final RoomDatabase database;
    /**
     * Writes ChatEntity rows; its bind step fills the twelve placeholders in the same order as the
     * column list in its query.
     */
    public final EntityInsertionAdapter chatInsertAdapter;
    /**
     * Writes the chat-to-user link rows that loadParticipantsByChatId later joins on.
     */
    public final EntityInsertionAdapter participantCrossRefInsertAdapter;
    public final EntityInsertionAdapter participantInsertAdapter;
    /**
     * Compiled once and shared; each use must acquire it and release it afterwards, which
     * deleteChatsByClassId does on both success and failure.
     */
    public final SharedSQLiteStatement deleteChatStatement;

    /**
     * Only builds the adapters and the delete statement; no SQL runs until a DAO method uses them.
     */
    public ChatDaoImpl(final RoomDatabase db) {
        this.database = db;
        this.chatInsertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE: a new row that clashes with an existing one on a unique key
                // replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `chats` (`chatThreadId`,`term_id`,`class_id`,`channel`,`title`,`attachment_count`,`last_message_content`,`last_message_send_at`,`unread_messages`,`unread_messages_count`,`total_participants`,`flagged_message`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                ChatEntity chatEntity = (ChatEntity) obj;
                String str = chatEntity.chatThreadId;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                String str2 = chatEntity.termId;
                if (str2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str2);
                }
                String str3 = chatEntity.classId;
                if (str3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str3);
                }
                String str4 = chatEntity.channel;
                if (str4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str4);
                }
                String str5 = chatEntity.title;
                if (str5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str5);
                }
                statement.bindLong(6, chatEntity.attachmentCount);
                String str6 = chatEntity.lastMessageContent;
                if (str6 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, str6);
                }
                String str7 = chatEntity.lastMessageSendAt;
                if (str7 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, str7);
                }
                // The boolean is stored as 1 or 0; reads turn it back with getInt != 0.
                statement.bindLong(9, chatEntity.unreadMessages ? 1L : 0L);
                statement.bindLong(10, chatEntity.unreadMessagesCount);
                statement.bindLong(11, chatEntity.totalParticipants);
                statement.bindLong(12, chatEntity.flaggedMessage);
            }
        };
        this.participantCrossRefInsertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public String createQuery() {
                // Uses the same replace-on-conflict rule, so inserting a link that clashes with a
                // stored one does not fail.
                return "INSERT OR REPLACE INTO `ParticipantChatThreadCrossRef` (`chatThreadId`,`userId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                ParticipantChatThreadCrossRef participantChatThreadCrossRef = (ParticipantChatThreadCrossRef) obj;
                String str = participantChatThreadCrossRef.chatThreadId;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                String str2 = participantChatThreadCrossRef.userId;
                if (str2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str2);
                }
            }
        };
        this.participantInsertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public String createQuery() {
                // Participants are also written with replace-on-conflict, so a clashing
                // participant overwrites the stored row.
                return "INSERT OR REPLACE INTO `ParticipantEntity` (`participantId`,`first_name`,`last_name`,`email`,`avatar_url`,`type`,`userId`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                ParticipantEntity participantEntity = (ParticipantEntity) obj;
                String str = participantEntity.participantId;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                String str2 = participantEntity.firstName;
                if (str2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str2);
                }
                String str3 = participantEntity.lastName;
                if (str3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str3);
                }
                String str4 = participantEntity.email;
                if (str4 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str4);
                }
                String str5 = participantEntity.avatarUrl;
                if (str5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str5);
                }
                String str6 = participantEntity.type;
                if (str6 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, str6);
                }
                String str7 = participantEntity.userId;
                if (str7 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, str7);
                }
            }
        };
        this.deleteChatStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Removes every chat of one class; the class id is bound anew at each use.
                return "DELETE FROM chats WHERE class_id = ?";
            }
        };
    }

    @Override
    public Object insertChat(final ChatEntity chatEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ChatDaoImpl.this.database.beginTransaction();
                try {
                    ChatDaoImpl.this.chatInsertAdapter.insert(chatEntity);
                    ChatDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChatDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertChatsAndParticipants(final List<ChatEntity> chats, final List<ParticipantEntity> participants, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ChatDaoImpl.this.database.beginTransaction();
                try {
                    ChatDaoImpl.this.chatInsertAdapter.insert(chats);
                    ChatDaoImpl.this.participantInsertAdapter.insert(participants);
                    ChatDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChatDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertParticipantCrossRefs(final List<ParticipantChatThreadCrossRef> crossRefs, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ChatDaoImpl.this.database.beginTransaction();
                try {
                    ChatDaoImpl.this.participantCrossRefInsertAdapter.insert(crossRefs);
                    ChatDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChatDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public DataSource.Factory<Integer, ChatWithParticipants> getChatsByClassIdPaged(String str) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from chats where class_id = ? ORDER BY last_message_send_at DESC", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        return new DataSource.Factory<Integer, ChatWithParticipants>() {
            @Override
            public DataSource create() {
                return new ChatPagingSource(ChatDaoImpl.this, ChatDaoImpl.this.database, query, false, true, "ParticipantChatThreadCrossRef", "ParticipantEntity", "chats");
            }
        };
    }

    @Override
    public ChatEntity getChatById(String str) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from chats where chatThreadId = ?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        // Room's check that this blocking read is not issued from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        ChatEntity chatEntity = null;
        try {
            // Columns are looked up by name, so the lookup throws if the result lacks one of them.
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
            // Only the first row is read; with no matching row the method returns null.
            if (cursor.moveToFirst()) {
                chatEntity = new ChatEntity(cursor.isNull(chatThreadIdIndex) ? null : cursor.getString(chatThreadIdIndex), cursor.isNull(termIdIndex) ? null : cursor.getString(termIdIndex), cursor.isNull(classIdIndex) ? null : cursor.getString(classIdIndex), cursor.isNull(channelIndex) ? null : cursor.getString(channelIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.getInt(attachmentCountIndex), cursor.isNull(lastMessageContentIndex) ? null : cursor.getString(lastMessageContentIndex), cursor.isNull(lastMessageSendAtIndex) ? null : cursor.getString(lastMessageSendAtIndex), cursor.getInt(unreadMessagesIndex) != 0, cursor.getInt(unreadMessagesCountIndex), cursor.getInt(totalParticipantsIndex), cursor.getInt(flaggedMessageIndex));
            }
        } finally {
            // Closing the cursor and releasing the pooled query both happen even when mapping
            // throws.
            cursor.close();
            query.release();
        }
        return chatEntity;
    }

    @Override
    public void deleteChatsByClassId(String str) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteChatStatement.acquire();
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // On failure, setTransactionSuccessful is skipped, so endTransaction in the catch rolls
        // the delete back. Both paths end the transaction first and then release the shared
        // statement.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable th) {
            this.database.endTransaction();
            this.deleteChatStatement.release(statement);
            throw th;
        }
        this.database.endTransaction();
        this.deleteChatStatement.release(statement);
    }

    /**
     * Fills the given lists in place. Each key is a chat id and each value is the list that
     * receives that chat's participants, so callers read the results from the lists they passed
     * in. Keys with no linked participants keep their lists unchanged.
     */
    public final void loadParticipantsByChatId(ArrayMap<String, ArrayList<ParticipantEntity>> participantsByChatId) {
        Set<String> chatIds = participantsByChatId.keySet();
        if (chatIds.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of at most 999 chat ids.
        if (participantsByChatId.size() > 999) {
            // Batch maps hold the caller's own lists as values, so participants added during the
            // recursive calls land in the original map. 999 keeps each IN list within SQLite's
            // usual limit on bound arguments. With 2500 keys the loop sends batches of 999, 999
            // and then 502, each small enough to skip this branch.
            ArrayMap<String, ArrayList<ParticipantEntity>> batch = new ArrayMap<>(999);
            int mapSize = participantsByChatId.size();
            int batchCount = 0;
            int index = 0;
            while (index < mapSize) {
                batch.put(participantsByChatId.keyAt(index), participantsByChatId.valueAt(index));
                index++;
                batchCount++;
                if (batchCount == 999) {
                    loadParticipantsByChatId(batch);
                    batch = new ArrayMap<>(999);
                    batchCount = 0;
                }
            }
            // Sends the keys left after the last full batch; when the count is an exact multiple
            // of 999, nothing is left.
            if (batchCount > 0) {
                loadParticipantsByChatId(batch);
                return;
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Joins links to participants on userId and adds the link's chatThreadId as the eighth
        // column (index 7), which shows which chat each row belongs to.
        sb.append("SELECT `ParticipantEntity`.`participantId` AS `participantId`,`ParticipantEntity`.`first_name` AS `first_name`,`ParticipantEntity`.`last_name` AS `last_name`,`ParticipantEntity`.`email` AS `email`,`ParticipantEntity`.`avatar_url` AS `avatar_url`,`ParticipantEntity`.`type` AS `type`,`ParticipantEntity`.`userId` AS `userId`,_junction.`chatThreadId` FROM `ParticipantChatThreadCrossRef` AS _junction INNER JOIN `ParticipantEntity` ON (_junction.`userId` = `ParticipantEntity`.`userId`) WHERE _junction.`chatThreadId` IN (");
        int size = chatIds.size();
        // Appends one placeholder per chat id; for example, three ids give IN (?,?,?).
        StringUtil.appendPlaceholders(sb, size);
        sb.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), size);
        Iterator iterator = chatIds.iterator();
        // Arguments are bound 1-based in key-set iteration order, matching the placeholders.
        int argIndex = 1;
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            // A null id binds NULL, which equals nothing in SQL, so it matches no rows.
            if (str == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, str);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            while (cursor.moveToNext()) {
                // Finds the list by the row's chat id; a participant linked to several chats in
                // the set is added once for each of those chats.
                ArrayList<ParticipantEntity> chatParticipants = participantsByChatId.get(cursor.getString(7));
                if (chatParticipants != null) {
                    chatParticipants.add(new ParticipantEntity(cursor.isNull(0) ? null : cursor.getString(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5), cursor.isNull(6) ? null : cursor.getString(6)));
                }
            }
        } finally {
            cursor.close();
        }
    }
}
