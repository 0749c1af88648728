/*
 * Implements ViewModelProvider.Factory for a single type: create accepts only classes that
 * TimelineSearchFilterViewModel can be assigned to, then opens the selected account's timeline DAO
 * and wraps it in a RoomTimelineStore. The account is read at create time, so a view model keeps
 * the store of the account selected when it was made.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.RoomTimelineStore
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineItemDatabaseProvider
import com.meltarix.portal.android.onlinestorage.tracking.Tracker

/**
 * Builds TimelineSearchFilterViewModel on the timeline store of the selected account, whose dates
 * give the years the filter offers.
 */
class TimelineSearchFilterViewModelFactory(
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val timelineSearchEventBus: TimelineSearchEventBus,
    private val timelineItemDatabaseProvider: TimelineItemDatabaseProvider,
    private val tracker: Tracker
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also lets a request for a supertype such as ViewModel through, which is
        // what makes the unchecked cast to T hold.
        if (!modelClass.isAssignableFrom(TimelineSearchFilterViewModel::class.java)) {
            throw IllegalArgumentException(modelClass.canonicalName + " is not assignable from TimelineSearchFilterViewModel")
        }
        // With no selected account there is no DAO to open, so create throws instead of returning
        // a view model.
        val accountId = onlineStorageAccountManager.selectedAccountId
            ?: throw IllegalStateException("The timeline filter needs a selected account")
        return TimelineSearchFilterViewModel(
            RoomTimelineStore(timelineItemDatabaseProvider.provideDao(accountId)),
            timelineSearchEventBus,
            tracker
        ) as T
    }
}
