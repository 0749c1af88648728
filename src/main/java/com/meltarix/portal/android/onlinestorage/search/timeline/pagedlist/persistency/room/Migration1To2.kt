/*
 * Moves an account's timeline database from version 1 to 2 by dropping the old tables and creating
 * the version 2 ones, which start out empty.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import timber.log.Timber

/**
 * From version 1 to 2 of an account's timeline database. The stored timeline is only a cache of the
 * server's, so the tables are made anew in the version 2 layout and the timeline loads again from
 * the network.
 */
class Migration1To2(
    private val accountId: AccountId,
    @Suppress("unused") private val context: Context
) : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        Timber.d("Migrating the timeline database of %s to version 2", accountId.value)
        // IF EXISTS lets the migration run whichever of these tables the version 1 file has.
        database.execSQL("DROP TABLE IF EXISTS `timeline_items`")
        database.execSQL("DROP TABLE IF EXISTS `TimelineItem`")
        database.execSQL("DROP TABLE IF EXISTS `TimelineResource`")
        // Uses the same definitions as a fresh database, so both routes end with identical tables.
        TimelineItemDatabaseSchema.createAllTables(database)
    }
}
