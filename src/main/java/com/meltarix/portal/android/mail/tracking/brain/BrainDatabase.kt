/*
 * A Room database with a single table of queued brain events. Labels are stored through
 * BrainDatabaseRoomConverter.
 */
package com.meltarix.portal.android.mail.tracking.brain

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * Stores brain events until they are sent as a batch.
 */
@Database(entities = [BrainTrackingEvent::class], version = 1, exportSchema = false)
@TypeConverters(BrainDatabaseRoomConverter::class)
abstract class BrainDatabase : RoomDatabase() {
    /**
     * Room supplies the body in BrainDatabase_Impl, which creates one DAO on first use and reuses
     * it.
     */
    abstract fun brainTrackingEventDao(): BrainTrackingEventDao
}
