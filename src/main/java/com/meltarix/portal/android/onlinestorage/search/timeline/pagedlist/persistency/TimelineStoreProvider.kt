/*
 * Caches one TimelineStoreUpdater per account and hands out the selected account's store through
 * it; the database behind a store opens only when that store is first asked for.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency

import android.content.Context
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId

/**
 * One timeline store per account, kept in the account's timeline database; the selected account's
 * store is the one the timeline screens show.
 */
class TimelineStoreProvider(
    private val context: Context,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val timelineItemDatabaseProvider: TimelineItemDatabaseProvider
) {

    /**
     * Guarded by the instance lock: the methods that read or change it are synchronized.
     */
    private val updaters = HashMap<AccountId, TimelineStoreUpdater>()

    @Synchronized
    fun provideTimelineStoreUpdater(accountId: AccountId): TimelineStoreUpdater =
        updaters.getOrPut(accountId) {
            // The DAO is fetched only when the updater first builds its store.
            TimelineStoreUpdater { RoomTimelineStore(timelineItemDatabaseProvider.provideDao(accountId)) }
        }

    /**
     * The store of the selected account; a store in memory only when no account is selected.
     */
    fun provideSelectedAccountTimelineStore(): TimelineStore {
        // A new MemoryTimelineStore on every call, so nothing is kept between calls while no
        // account is selected.
        val accountId = onlineStorageAccountManager.selectedAccountId ?: return MemoryTimelineStore()
        return provideTimelineStoreUpdater(accountId).getTimelineStore()
    }

    /**
     * Forgets the store of an account whose database file is deleted, so a later use opens a new
     * one.
     */
    @Synchronized
    fun forget(accountId: AccountId) {
        updaters.remove(accountId)
    }
}
