/*
 * Builds a new history object and store on each call, over a private preferences file named by the
 * prefix plus the account id's value, so each account id value gets a file of its own.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.search

import android.content.Context
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId

/**
 * Hands out the search history of an account, each kept in preferences of its own.
 */
class SuggestionsHistoryProvider(private val context: Context) {

    fun getSuggestionHistoryFor(accountId: AccountId): SuggestionsHistory =
        SuggestionsHistory(
            AccountSuggestionsHistoryStore(
                context.getSharedPreferences(PREFS_PREFIX + accountId.value, Context.MODE_PRIVATE)
            )
        )

    private companion object {
        const val PREFS_PREFIX = "cloud_timeline_search_history_"
    }
}
