/*
 * Creates the version 2 tables and their mimeType indexes; IF NOT EXISTS makes a second call on an
 * existing database change nothing, so creation and migration can both call it.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The tables of the timeline database at version 2, shared by its creation and its migration.
 */
object TimelineItemDatabaseSchema {

    const val TABLE_TIMELINE_ITEMS = "timeline_items"
    const val TABLE_TIMELINE_RESOURCE = "TimelineResource"

    @JvmStatic
    fun createAllTables(database: SupportSQLiteDatabase) {
        // AUTOINCREMENT keeps ids from being reused after rows are deleted, and every resource
        // column is nullable, so a row can be a placeholder holding only a day.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `timeline_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`day` INTEGER NOT NULL, `resourceId` INTEGER, `name` TEXT, `mimeType` INTEGER, `eTag` TEXT, " +
                "`thumbnailUri` TEXT, `creationMillis` INTEGER, `parentResourceId` INTEGER, `description` TEXT)"
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_timeline_items_mimeType` ON `timeline_items` (`mimeType`)")
        // In this table every column but thumbnailUri and description is NOT NULL, and resourceId
        // is the key.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `TimelineResource` (`resourceId` INTEGER NOT NULL, `name` TEXT NOT NULL, " +
                "`mimeType` INTEGER NOT NULL, `eTag` TEXT NOT NULL, `thumbnailUri` TEXT, `creationMillis` INTEGER NOT NULL, " +
                "`parentResourceId` INTEGER NOT NULL, `description` TEXT, PRIMARY KEY(`resourceId`))"
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_TimelineResource_mimeType` ON `TimelineResource` (`mimeType`)")
    }
}
