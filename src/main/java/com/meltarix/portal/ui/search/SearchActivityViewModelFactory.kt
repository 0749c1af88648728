/*
 * Supplies SearchActivityViewModel to ViewModelProvider, passing the DAO, command executor and
 * repository it was built with, plus Dispatchers.IO as the background context for the ViewModel's
 * coroutine searches.
 */
package com.meltarix.portal.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.ui.search.database.SearchSuggestionsDao
import kotlinx.coroutines.Dispatchers

class SearchActivityViewModelFactory(
    private val searchSuggestionsDao: SearchSuggestionsDao,
    private val rxCommandExecutor: RxCommandExecutor,
    private val searchRepo: SearchRepo
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself; any
        // other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(SearchActivityViewModel::class.java)) {
            return SearchActivityViewModel(
                searchSuggestionsDao,
                rxCommandExecutor,
                Dispatchers.IO,
                searchRepo
            ) as T
        } else throw IllegalArgumentException("Only SearchActivityViewModel can be created by this factory")
    }
}
