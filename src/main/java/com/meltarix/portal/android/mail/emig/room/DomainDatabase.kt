/*
 * Room database holding the domain table at schema version 1, without an exported schema.
 */
package com.meltarix.portal.android.mail.emig.room

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The trust state of the mail domains checked so far.
 */
@Database(entities = [Domain::class], version = 1, exportSchema = false)
abstract class DomainDatabase : RoomDatabase() {
    /**
     * DomainDatabase_Impl returns the same DAO on every call.
     */
    abstract fun domainDao(): DomainDao
}
