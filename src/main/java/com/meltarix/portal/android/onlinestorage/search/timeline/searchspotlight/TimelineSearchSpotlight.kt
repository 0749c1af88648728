/*
 * Reads two stored flags first and asks the user info repository about the selected account only
 * when both are unset, so most calls skip the blocking request; the two on-methods set those flags
 * for good.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoRepository
import kotlinx.coroutines.runBlocking

/**
 * Decides whether the timeline points the user to its search, once: only for users who never
 * opened the search, and only when the account's photos carry places to search for.
 */
class TimelineSearchSpotlight(
    private val store: TimelineSearchSpotlightStore,
    private val currentTime: CurrentTime,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val userInfoRepository: UserInfoRepository
) {

    /**
     * Blocks while the account's user info is read; call it off the main thread.
     */
    @Throws(InterruptedException::class)
    fun shouldDisplayTimelineSearchSpotlight(): Boolean {
        if (store.isSpotlightDisplayed || store.isSearchOpened) {
            return false
        }
        // Without a selected account there is nothing to search, so no spotlight.
        val accountId = onlineStorageAccountManager.selectedAccountId ?: return false
        // runBlocking holds the calling thread until the suspending repository call returns.
        return runBlocking { userInfoRepository.isGeoDataExtracted(accountId) }
    }

    fun onTimelineSearchSpotlightDisplayed() {
        // Once set, this makes every later check return false.
        store.isSpotlightDisplayed = true
    }

    fun onTimelineSearchOpened() {
        store.isSearchOpened = true
    }
}
