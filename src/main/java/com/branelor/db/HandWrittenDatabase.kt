package com.branelor.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * What room-compiler would generate for a database, written by hand: the open helper that creates
 * the tables the DAOs read and write (`schema`: table name to its CREATE statement), and the
 * invalidation tracker over those tables. Room's builder makes the `<Name>_Impl` subclass.
 */
abstract class HandWrittenDatabase(private val version: Int) : RoomDatabase() {
    /** Read while RoomDatabase constructs, so a getter of a constant, not a field. */
    protected abstract val schema: Map<String, String>

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val delegate = object : RoomOpenHelper.Delegate(version) {
            override fun createAllTables(db: SupportSQLiteDatabase) = schema.values.forEach(db::execSQL)

            override fun dropAllTables(db: SupportSQLiteDatabase) = schema.keys.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }
        }
        val identityHash = schema.values.joinToString().hashCode().toString()
        val callback = RoomOpenHelper(config, delegate, identityHash, identityHash)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, *schema.keys.toTypedArray())

    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            db.beginTransaction()
            schema.keys.forEach { db.execSQL("DELETE FROM `$it`") }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
