/*
 * Drives a search screen: recent-query suggestions are read from a DAO on an Rx computation thread
 * and posted as a Cursor, while typed queries run through a debounced coroutine that first posts a
 * local-update signal and then calls the remote repository. Loading, error and chosen-query
 * signals are posted as one-shot Event wrappers. The suggestions Cursor held in LiveData is shared
 * state: suggestionClicked reads rows from it, and onCleared closes it while disposing the Rx
 * subscriptions. Only one delayed search job is kept, so each new non-empty query cancels the
 * previous one.
 */
package com.meltarix.portal.ui.search

import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.ui.search.database.RecentSearchSuggestion
import com.meltarix.portal.ui.search.database.SearchSuggestionsDao
import com.meltarix.portal.util.viewmodel.Event
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Column names of the suggestion cursor; the empty cursor built in getMergedCursorWithQuery uses
 * the same four columns, and suggestionClicked reads the query string column by name.
 */
private const val COL_COMMAND_RESULT = "_id"
private const val COL_QUERY_STRING = "queryString"
private const val COL_TIMESTAMP = "timestamp"
private const val COL_SUGGESTION_TYPE = "suggestionType"

/**
 * Example: a query typed at t=0 posts localUpdateLiveData at about 300 ms and reaches the
 * repository at about 500 ms, unless a newer query or cancelQuery cancels the job first.
 */
private const val MILLIS_DELAY_BEFORE_LOCAL_SEARCH = 300L
private const val MILLIS_DELAY_BEFORE_REMOTE_SEARCH = 200L

class SearchActivityViewModel(
    private val searchSuggestionDao: SearchSuggestionsDao,
    private val rxCommandExecutor: RxCommandExecutor,
    private val backgroundDispatcher: CoroutineContext,
    private val searchRepo: SearchRepo
) : ViewModel() {

    val suggestionsLiveData = MutableLiveData<Cursor>()
    val searchQueryLiveData = MutableLiveData<Event<String>>()
    val showLoadingLiveData = MutableLiveData<Event<Boolean>>()
    val errorLoadingLiveData = MutableLiveData<Event<Throwable>>()
    /**
     * Carries the account id and query so observers can run a local search before the remote one
     * starts.
     */
    val localUpdateLiveData = MutableLiveData<Pair<Long, String>>()

    /**
     * The pending debounced search from searchForQuery, replaced on each non-empty query and
     * cancelled by cancelQuery.
     */
    private var delayedSearchJob: Job? = null

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // Closes the cursor currently held so its resources are released when the ViewModel goes
        // away.
        suggestionsLiveData.value?.close()
        disposables.dispose()
    }

    /**
     * request suggestions from the db fulfilling specific [query]
     * subscribe on LiveData<Cursor> to get outcome
     */
    fun requestSuggestions(query: String) {
        // Builds the pattern "%query%", the SQL LIKE form for a substring match, so "mail" becomes
        // "%mail%"; failures are only logged, leaving the previous cursor in place.
        disposables.addAll(Single.just("%$query%")
            .subscribeOn(Schedulers.computation())
            .map(searchSuggestionDao::getRecentSuggestions)
            .map(::getMergedCursorWithQuery)
            .subscribe(suggestionsLiveData::postValue) { Timber.w(it, "something happened") })
    }

    fun saveQuery(query: String) {
        // Blank queries are not stored; others are trimmed and inserted through the command
        // executor with a zero id, type 0 and the current time.
        if (query.isBlank()) return

        rxCommandExecutor.execute {
            searchSuggestionDao.insert(
                RecentSearchSuggestion(
                    0L,
                    query.trim(),
                    System.currentTimeMillis(),
                    0
                )
            )
        }
    }

    /**
     * request all last suggestions
     * subscribe on LiveData<Cursor> to get outcome
     */
    fun requestInitialSuggestions() {
        // Same pipeline as requestSuggestions, but with no filter pattern and no merging.
        disposables.addAll(Single.fromCallable { searchSuggestionDao.getRecentSuggestions() }
            .subscribeOn(Schedulers.computation())
            .subscribe(suggestionsLiveData::postValue) { Timber.w(it, "something happened") })
    }

    /**
     * The empty MatrixCursor comes first and has no rows, so positions in the merged cursor match
     * those of the DAO cursor.
     */
    private fun getMergedCursorWithQuery(cursor: Cursor): Cursor {
        val mockCursor: Cursor =
            MatrixCursor(arrayOf(COL_COMMAND_RESULT, COL_QUERY_STRING, COL_TIMESTAMP, COL_SUGGESTION_TYPE))
        return MergeCursor(arrayOf(mockCursor, cursor))
    }

    fun suggestionClicked(position: Int) {
        suggestionsLiveData.value?.let {
            // Negative positions are ignored; the query string of the chosen row is posted as a
            // one-shot Event for the UI to apply.
            if (position >= 0) {
                it.moveToPosition(position)
                val result = it.getString(it.getColumnIndexOrThrow(COL_QUERY_STRING))
                searchQueryLiveData.postValue(Event(result))
            }
        }
    }

    /**
     * Hides the spinner and posts the error Event; postValue is used because this runs on the
     * background dispatcher.
     */
    private fun handleSearchCommandException(e: CommandException) {
        Timber.e(e, "handleSearchCommandException")
        showLoadingLiveData.postValue(Event(false))
        errorLoadingLiveData.postValue(Event(e))
    }

    fun doSearchMailIdsOnRemote(searchMailIds: List<String>, accountId: Long) {
        // Setting value directly needs the main thread; the coroutine posts false once the
        // repository call returns or throws CommandException.
        showLoadingLiveData.value = Event(true)
        viewModelScope.launch(backgroundDispatcher) {
            try {
                searchRepo.search(searchMailIds, accountId)
            } catch (e: CommandException) {
                handleSearchCommandException(e)
            }
            showLoadingLiveData.postValue(Event(false))
        }
    }

    fun searchForQuery(query: String, accountId: Long) {
        Timber.d("searchForQuery(%s, %s)", query, accountId)
        showLoadingLiveData.value = Event(true)
        // For an empty query the loading Event is still posted, but no job is started or
        // cancelled.
        if (query.isNotEmpty()) {
            delayedSearchJob?.cancel()

            delayedSearchJob = viewModelScope.launch(backgroundDispatcher) {
                delay(MILLIS_DELAY_BEFORE_LOCAL_SEARCH)
                // Stops here if the job was cancelled during the delay, so a superseded query
                // posts nothing.
                if (!isActive) return@launch
                localUpdateLiveData.postValue(accountId to query)
                delay(MILLIS_DELAY_BEFORE_REMOTE_SEARCH)
                if (!isActive) return@launch

                try {
                    searchRepo.search(query, accountId)
                } catch (e: CommandException) {
                    handleSearchCommandException(e)
                }
                showLoadingLiveData.postValue(Event(false))
            }
        }
    }

    /**
     * Only stops the pending search job; the loading state is not reset here.
     */
    fun cancelQuery() {
        delayedSearchJob?.cancel()
    }
}
