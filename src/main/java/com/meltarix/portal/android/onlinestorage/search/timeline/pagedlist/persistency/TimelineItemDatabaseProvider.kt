/*
 * Opens one Room database per account, caches it in a map, hands out its dao and deletes an
 * account's database file on request. The first provideDao call for an account builds the
 * database. Later calls reuse the cached instance until deleteDatabaseFile drops it.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room.TimelineItemDao
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room.TimelineItemDatabase
import java.util.HashMap

class TimelineItemDatabaseProvider(private val context: Context) {
    private val databases: MutableMap<AccountId, TimelineItemDatabase> = HashMap()

    /**
     * Builds and stores the account's database on first use, so each account maps to at most one
     * instance in this provider.
     */
    private fun getDatabase(accountId: AccountId): TimelineItemDatabase {
        var database = databases[accountId]
        if (database == null) {
            database = timelineItemDatabase(accountId)
            databases[accountId] = database
        }
        return database
    }

    fun provideDao(accountId: AccountId): TimelineItemDao {
        return getDatabase(accountId).timelineItemDao()
    }

    private fun timelineItemDatabase(accountId: AccountId): TimelineItemDatabase {
        return Room.databaseBuilder(
            context,
            TimelineItemDatabase::class.java,
            constructDbName(accountId.value)
        )
            .addMigrations(TimelineItemDatabase.Migrations.getMigrationFrom1To2(accountId, context))
            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE) // keeps the db file readable by external db tools
            .build()
    }

    private fun constructDbName(accountId: String): String {
        // Example: the account value abc gives the file name abc_timeline.db.
        return "${accountId}_timeline.db"
    }

    fun deleteDatabaseFile(accountId: AccountId) {
        // The cached instance is closed and removed from the map, so later provideDao calls for
        // this account open a new database.
        val database = databases.remove(accountId)
        database?.close()
        // The file is deleted even when no instance was cached for the account.
        context.deleteDatabase(constructDbName(accountId.value))
    }
}
