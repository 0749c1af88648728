/*
 * Room database whose only table is Identity, at schema version 1; identityDao exposes its
 * queries.
 */
package com.meltarix.portal.android.mail.compose.identities

import androidx.room.Database
import androidx.room.RoomDatabase

internal const val IDENTITY_DATABASE_NAME = "identitiy_db"

/**
 * The sender identities of all accounts.
 */
@Database(entities = [Identity::class], version = 1, exportSchema = false)
abstract class IdentityDatabase : RoomDatabase() {
    abstract fun identityDao(): IdentityDao
}
