package com.meltarix.portal.account.permissions

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 2 with a single entity; changing PermissionEntity's columns or indices requires a higher
 * version and a migration.
 */
@Database(
    entities = [
        PermissionEntity::class
    ],
    version = 2
)
abstract class PermissionsDatabase : RoomDatabase() {
    abstract fun permissionDao(): PermissionDao

    companion object {
        /**
         * File name of the Room database that holds the permissions table.
         */
        const val DATABASE_NAME = "permission-db"

        /**
         * Version 2 made (accountUuid, name) unique, which saveOrUpdatePermission relies on; of the
         * rows that version 1 saved for one permission, the newest is kept.
         */
        @JvmField
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DELETE FROM `permissions` WHERE `id` NOT IN (SELECT MAX(`id`) FROM `permissions` GROUP BY `accountUuid`, `name`)")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_permissions_accountUuid_name` ON `permissions` (`accountUuid`, `name`)")
            }
        }
    }
}
