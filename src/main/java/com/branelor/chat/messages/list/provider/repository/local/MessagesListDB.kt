/*
 * Chat-list database built on HandWrittenDatabase, with its tables given as create statements
 * keyed by table name. MessagesListDB_Impl supplies the chat DAO as one ChatDaoImpl over the
 * database, created the first time chatDao() is called.
 */
package com.branelor.chat.messages.list.provider.repository.local

import app.chat.data.ChatDao
import app.chat.data.ChatDaoImpl
import com.branelor.db.HandWrittenDatabase

/**
 * The store of the chat lists ("messages_list.db"): the class chats, their participants and the
 * links between them.
 */
abstract class MessagesListDB : HandWrittenDatabase(1) {
    override val schema: Map<String, String> get() = SCHEMA

    abstract fun chatDao(): ChatDao

    private companion object {
        /**
         * IF NOT EXISTS makes each statement harmless to run again on an existing file. The
         * cross-reference table's two-column key allows one row per chat and user pair.
         */
        val SCHEMA = mapOf(
            "chats" to "CREATE TABLE IF NOT EXISTS `chats` (`chatThreadId` TEXT NOT NULL, `term_id` TEXT, `class_id` TEXT, `channel` TEXT, `title` TEXT, `attachment_count` INTEGER NOT NULL, `last_message_content` TEXT, `last_message_send_at` TEXT, `unread_messages` INTEGER NOT NULL, `unread_messages_count` INTEGER NOT NULL, `total_participants` INTEGER NOT NULL, `flagged_message` INTEGER NOT NULL, PRIMARY KEY(`chatThreadId`))",
            "ParticipantEntity" to "CREATE TABLE IF NOT EXISTS `ParticipantEntity` (`participantId` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `email` TEXT, `avatar_url` TEXT, `type` TEXT, `userId` TEXT, PRIMARY KEY(`participantId`))",
            "ParticipantChatThreadCrossRef" to "CREATE TABLE IF NOT EXISTS `ParticipantChatThreadCrossRef` (`chatThreadId` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`chatThreadId`, `userId`))"
        )
    }
}

/** The implementation Room's builder instantiates, over the hand-written ChatDaoImpl. */
@Suppress("ClassName")
class MessagesListDB_Impl : MessagesListDB() {
    /**
     * Created lazily, so each database instance builds its ChatDaoImpl once and returns that same
     * object from every call.
     */
    private val chatDao by lazy { ChatDaoImpl(this) }

    override fun chatDao(): ChatDao = chatDao
}
