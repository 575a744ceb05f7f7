/*
 * Declares the app's database at version 1 on top of HandWrittenDatabase. It supplies the table
 * statements that the parent class creates, drops, clears and tracks, and the three DAO getters.
 * BlackHatDb_Impl backs each getter with a lazily built implementation that is handed the database
 * itself, so each DAO is made once per database instance, on first request.
 */
package com.branelor.db

import app.device.DataDao
import app.device.DeviceDao
import app.device.DeviceDaoImpl
import app.device.GroupSuspendImpl
import app.device.NotificationGroupDaoImpl
import app.device.SchoolDaoImpl

/**
 * The app's local store: the device row, the organization's schools with their sections and
 * filters, and the notification groups.
 */
abstract class BlackHatDb : HandWrittenDatabase(1) {
    /**
     * Returns the companion map instead of storing it in a field. The map's keys are the table
     * names used for invalidation and clearing, and its values are the CREATE statements.
     */
    override val schema: Map<String, String> get() = SCHEMA

    abstract fun dataDao(): DataDao

    abstract fun deviceDao(): DeviceDao

    abstract fun schoolDao(): GroupSuspendImpl

    private companion object {
        /**
         * The identity hash is built from these statements joined in map order, so editing or
         * reordering any entry changes the hash an existing database file is checked against.
         * filters is keyed on (id, sectionId), so one filter id can appear under several sections.
         */
        val SCHEMA = mapOf(
            "device" to "CREATE TABLE IF NOT EXISTS `device` (`id` INTEGER NOT NULL, `device_id` INTEGER, `receive_notifications` INTEGER, `phone_uuid` TEXT, `sku` TEXT, `fcm_token` TEXT, `sync_server` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "schools" to "CREATE TABLE IF NOT EXISTS `schools` (`id` INTEGER NOT NULL, `name` TEXT, `organization_alias` TEXT, `token` TEXT, `is_checked` INTEGER NOT NULL, `is_home_feed_enabled` INTEGER NOT NULL, `is_combined_feed_enabled` INTEGER NOT NULL, `app_button_text` TEXT, `app_button_toggle_name` TEXT, PRIMARY KEY(`id`))",
            "section" to "CREATE TABLE IF NOT EXISTS `section` (`id` INTEGER NOT NULL, `name` TEXT, `iconName` TEXT, `links` TEXT, `type` INTEGER NOT NULL, `features` TEXT, `schoolId` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "filters" to "CREATE TABLE IF NOT EXISTS `filters` (`id` INTEGER NOT NULL, `name` TEXT, `position` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, PRIMARY KEY(`id`, `sectionId`))",
            "NotificationGroupEntity" to "CREATE TABLE IF NOT EXISTS `NotificationGroupEntity` (`id` INTEGER NOT NULL, `name` TEXT, `isChecked` INTEGER NOT NULL, `org_id` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
    }
}

/** The implementation Room's builder instantiates, over the hand-written DAO implementations. */
@Suppress("ClassName")
class BlackHatDb_Impl : BlackHatDb() {
    /**
     * The property named dataDao holds a NotificationGroupDaoImpl. Kotlin's lazy is synchronized
     * by default, so concurrent first calls still share one instance.
     */
    private val dataDao by lazy { NotificationGroupDaoImpl(this) }
    private val deviceDao by lazy { DeviceDaoImpl(this) }
    private val schoolDao by lazy { SchoolDaoImpl(this) }

    override fun dataDao(): DataDao = dataDao

    override fun deviceDao(): DeviceDao = deviceDao

    override fun schoolDao(): GroupSuspendImpl = schoolDao
}
