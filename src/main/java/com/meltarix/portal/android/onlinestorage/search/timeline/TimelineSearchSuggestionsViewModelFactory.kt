/*
 * Lets the ViewModel framework build TimelineSearchSuggestionsViewModel from five dependencies,
 * which the factory holds and passes through unchanged. create ignores modelClass and returns a
 * new TimelineSearchSuggestionsViewModel cast to T. The factory therefore only serves requests for
 * that class, and each call yields a fresh instance.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsHistoryProvider
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsListCleaner
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlight

class TimelineSearchSuggestionsViewModelFactory(
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val suggestionsExtension: SuggestionsExtension,
    private val suggestionsHistoryProvider: SuggestionsHistoryProvider,
    private val timelineSearchSpotlight: TimelineSearchSpotlight,
    private val suggestionsListCleaner: SuggestionsListCleaner
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TimelineSearchSuggestionsViewModel(
            onlineStorageAccountManager, suggestionsExtension, suggestionsHistoryProvider, timelineSearchSpotlight,
            suggestionsListCleaner
        ) as T
    }
}
