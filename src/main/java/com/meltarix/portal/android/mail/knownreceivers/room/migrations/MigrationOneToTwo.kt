/*
 * Moves known_receiver from schema 1 to 2 by adding show_images; DEFAULT 0 fills existing rows
 * with false and satisfies NOT NULL.
 */
package com.meltarix.portal.android.mail.knownreceivers.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 2 remembers per address whether images of its mails are shown.
 */
class MigrationOneToTwo : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `known_receiver` ADD COLUMN `show_images` INTEGER NOT NULL DEFAULT 0")
    }
}
