/*
 * Room database of KnownReceiverEntity rows at schema version 2, without an exported schema, that
 * hands out its DAO.
 */
package com.meltarix.portal.android.mail.knownreceivers.room

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The addresses the user has written to, with how often, for recipient suggestions.
 */
@Database(entities = [KnownReceiverEntity::class], version = 2, exportSchema = false)
abstract class KnownReceiversDatabase : RoomDatabase() {
    abstract fun knownReceiversDao(): KnownReceiversDao
}
