/*
 * Room database for timeline items and their resources, at schema version 2; it exposes the item
 * DAO and a factory for the migration from version 1.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId

@Database(
    entities = [TimelineItem::class, TimelineResource::class],
    version = 2
)
internal abstract class TimelineItemDatabase : RoomDatabase() {

    abstract fun timelineItemDao(): TimelineItemDao

    object Migrations {
        /**
         * A new Migration1To2 is built on each call from the given account and context.
         */
        fun getMigrationFrom1To2(accountId: AccountId, context: Context): Migration = Migration1To2(accountId, context)
    }
}
