package com.meltarix.portal.account.permissions

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Version 1 with a single entity; changing PermissionEntity's columns requires a higher version
 * and a migration.
 */
@Database(
    entities = [
        PermissionEntity::class
    ],
    version = 1
)
abstract class PermissionsDatabase : RoomDatabase() {
    abstract fun permissionDao(): PermissionDao

    companion object {
        /**
         * File name of the Room database that holds the permissions table.
         */
        const val DATABASE_NAME = "permission-db"
    }
}
