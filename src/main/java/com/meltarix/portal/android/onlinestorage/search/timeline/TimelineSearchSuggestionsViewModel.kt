/*
 * Turns typed search phrases into timeline search suggestions, and exposes the suggestions, the
 * loading state, errors and submitted searches as LiveData. Phrases sent to searchSuggestions are
 * throttled. requestSuggestions then cancels any running request and, on an IO thread, either
 * reads the stored history (for an empty phrase) or fetches geo suggestions, which it merges and
 * sorts. It publishes the outcome on the main thread. initialize must run before selection,
 * submission or removal, since those use the per-account history it creates.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltarix.portal.android.lib.architecture.SingleLiveData
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.OsmLocationAndCount
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseGeoSearchSuggestionsAggregation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.GeoSearch
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.TimelineSearchParams
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.Result
import com.meltarix.portal.android.onlinestorage.search.timeline.search.Suggestion
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionType
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsComparator
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsHistory
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsHistoryProvider
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsListCleaner
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlight

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

import timber.log.Timber

class TimelineSearchSuggestionsViewModel(
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val suggestionsExtension: SuggestionsExtension,
    private val suggestionsHistoryProvider: SuggestionsHistoryProvider,
    private val timelineSearchSpotlight: TimelineSearchSpotlight,
    private val suggestionsListCleaner: SuggestionsListCleaner
) : ViewModel() {

    companion object {
        /**
         * With a value of 1, every non-empty phrase passes the length check, so a single character
         * already goes to the server; raising it makes shorter phrases yield an empty list.
         */
        const val MIN_GEOSUGGESTIONS_QUERY_LENGTH = 1
    }

    private lateinit var searchPhraseDisposable: Disposable
    /**
     * The in-flight suggestion fetch, replaced for each new phrase so only the latest phrase's
     * result reaches the LiveData.
     */
    private var suggestionsRequest: Disposable? = null

    private val suggestionsList = MutableLiveData<List<Suggestion>>()
    val suggestionsLiveData: LiveData<List<Suggestion>> = suggestionsList

    private val error = SingleLiveData<Throwable>()
    val errorLiveData: LiveData<Throwable> = error

    private val showLoading = MutableLiveData<Boolean>()
    val showLoadingLiveData: LiveData<Boolean> = showLoading

    private val showSearchResult = SingleLiveData<TimelineSearchParams>()
    val showSearchResultLiveData: LiveData<TimelineSearchParams> = showSearchResult

    /**
     * Feeds searchSuggestions calls into the throttled subscription; a PublishProcessor keeps
     * nothing, so phrases sent before initialize are dropped.
     */
    private val searchPhraseProcessor = PublishProcessor.create<String>()
    /**
     * Last phrase from searchSuggestions or onQuerySubmitted; onRemoveFromHistory searches it
     * again to refresh the list.
     */
    var searchPhrase: String = ""

    /**
     * Guards initialize so a second call creates no second subscription and does not report the
     * search as opened twice.
     */
    private var initialized = false
    private lateinit var suggestionsHistory: SuggestionsHistory

    fun initialize() {
        if (initialized) {
            return
        }
        initialized = true

        // Throws if no account is selected; the history stays bound to the account selected at
        // this moment.
        suggestionsHistory = suggestionsHistoryProvider.getSuggestionHistoryFor(onlineStorageAccountManager.selectedAccountId!!)
        listenSearchPhrase()
        timelineSearchSpotlight.onTimelineSearchOpened()
    }

    private fun listenSearchPhrase() {
        // throttleLatest emits the first phrase at once, then at most the latest one per 700 ms:
        // typing "b", "be", "ber" within 700 ms requests "b" and then "ber".
        searchPhraseDisposable = searchPhraseProcessor
            .throttleLatest(700, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ searchPhrase -> requestSuggestions(searchPhrase) }) { error -> Timber.e(error) }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun requestSuggestions(searchPhrase: String) {
        // Cancelling the older fetch keeps a slow response for a previous phrase from overwriting
        // suggestions for the newer one.
        if (suggestionsRequest != null && suggestionsRequest?.isDisposed == false) {
            suggestionsRequest?.dispose()
        }

        suggestionsRequest = Single.just(searchPhrase)
            .map<Result<List<Suggestion>, Exception>> { query ->
                try {
                    when {
                        query.isEmpty() -> Result.Success(suggestionsHistory.all.reversed())
                        query.length < MIN_GEOSUGGESTIONS_QUERY_LENGTH -> Result.Success(emptyList<Suggestion>())
                        else -> {
                            // postValue is needed because this runs on the IO thread; the matching
                            // false is set on the main thread in the subscriber.
                            showLoading.postValue(true)
                            // Blocking network call on the IO scheduler; a failure here, including
                            // a missing selected account, becomes Result.Error instead of reaching
                            // onError.
                            val geoSearchSuggestions = onlineStorageAccountManager.selectedAccount!!
                                .restFsClient
                                .getGeoSearchSuggestions(query)
                            Result.Success(createAdapterSuggestions(geoSearchSuggestions, query))
                        }
                    }
                } catch (e: Exception) {
                    Result.Error<List<Suggestion>, Exception>(e)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it is Result.Success<List<Suggestion>, Exception>) {
                        showLoading.value = false
                        suggestionsList.value = suggestionsExtension.appendDefaultSuggestions(it.data)
                    } else if (it is Result.Error<List<Suggestion>, Exception>) {
                        // An InterruptedIOException only hides the loading indicator and raises no
                        // visible error.
                        when (it.error) {
                            is InterruptedIOException -> showLoading.value = false
                            else -> {
                                // A SmartDriveException is shown to the user but not sent to crash
                                // tracking; any other exception is both reported and shown.
                                if (it.error !is SmartDriveException) {
                                    CrashInfo.submitHandledCrash(it.error)
                                }
                                error.value = it.error
                                showLoading.value = false
                            }
                        }
                    }
                }
            ) { error -> CrashInfo.submitHandledCrash(error) }
    }

    fun searchSuggestions(searchPhrase: String) {
        Timber.d("searchPhrase coming in: $searchPhrase")
        this.searchPhrase = searchPhrase
        searchPhraseProcessor.onNext(searchPhrase)
    }

    /**
     * Gathers the five location kinds in a fixed order, merges duplicates through the cleaner,
     * then sorts with a comparator built from the query.
     */
    private fun createAdapterSuggestions(
        response: ResponseGeoSearchSuggestionsAggregation,
        query: String
    ): List<Suggestion> {
        val suggestions = mutableListOf<Suggestion>().apply {
            addAll(convertAggregationToSuggestions(response.countryQuery, "countryIdName"))
            addAll(convertAggregationToSuggestions(response.stateQuery, "stateIdName"))
            addAll(convertAggregationToSuggestions(response.cityQuery, "cityIdName"))
            addAll(convertAggregationToSuggestions(response.streetQuery, "streetIdName"))
            addAll(convertAggregationToSuggestions(response.suburbQuery, "suburbIdName"))
        }

        return suggestionsListCleaner.mergeAndRenameDuplicates(suggestions)
            .sortedWith(SuggestionsComparator(query))
    }

    /**
     * Each location becomes one Suggestion whose type comes from geoIdName, with a single
     * GeoSearch pairing the mapped location type and the location id; getValue throws if that type
     * has no entry in the fragment's table.
     */
    private fun convertAggregationToSuggestions(
        osmLocationAndCounts: List<OsmLocationAndCount>,
        geoIdName: String
    ) = osmLocationAndCounts.map { osmLocationAndCount: OsmLocationAndCount ->
        osmLocationAndCount.osmLocation.run {
            val suggestionType = SuggestionType.fromGeoIdName(geoIdName)
            Suggestion(
                name = name,
                type = suggestionType,
                count = osmLocationAndCount.count,
                osmAddress = address,
                geoSearchByIds = listOf(
                    GeoSearch(
                        TimelineSearchSuggestionsFragment.SUGGESTION_TYPE_TO_LOCATION_TYPE.getValue(suggestionType),
                        id
                    )
                )
            )
        }
    }

    /**
     * Disposes both subscriptions so no result reaches LiveData after the ViewModel is cleared;
     * the history write in onQuerySelected is not tracked here.
     */
    override fun onCleared() {
        searchPhraseDisposable.dispose()
        if (suggestionsRequest != null && suggestionsRequest?.isDisposed == false) {
            suggestionsRequest?.dispose()
        }
    }

    /**
     * The returned Disposable is ignored, so the write runs to completion regardless of the
     * ViewModel's lifecycle; suggestions whose keepInHistory is false are not stored.
     */
    @SuppressLint("CheckResult")
    fun onQuerySelected(suggestion: Suggestion) {
        if (suggestion.keepInHistory()) {
            Completable.fromAction { suggestionsHistory.add(suggestion) }
                .subscribeOn(Schedulers.io())
                .subscribe({ Timber.d("added suggestions") }) { error ->
                    CrashInfo.submitHandledCrash(error, "adding suggestions failed")
                }
        }
    }

    /**
     * An empty query only updates searchPhrase; a non-empty one opens results for a free-text geo
     * search and records it as a TEXT_SEARCH suggestion with count 0.
     */
    fun onQuerySubmitted(query: String) {
        searchPhrase = query

        if (searchPhrase.isNotEmpty()) {
            showSearchResult.value = TimelineSearchParams(geoSearchByText = searchPhrase)

            onQuerySelected(Suggestion(name = searchPhrase, type = SuggestionType.TEXT_SEARCH, count = 0))
        }
    }

    /**
     * Removal runs on the calling thread, then the current phrase is searched again, so an empty
     * phrase shows the updated history.
     */
    fun onRemoveFromHistory(suggestion: Suggestion) {
        suggestionsHistory.remove(suggestion)
        searchSuggestions(searchPhrase)
    }
}
