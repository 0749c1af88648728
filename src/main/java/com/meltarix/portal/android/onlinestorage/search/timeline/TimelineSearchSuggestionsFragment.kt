/*
 * Shows timeline search suggestions that update as the user types into the action bar search view,
 * and opens search results when a suggestion is picked or a query is submitted. onCreate injects
 * dependencies. onCreateView then builds the view, obtains the view model, restores the saved
 * phrase, wires the list and LiveData observers, and registers this fragment as the search view
 * listener. Typed text goes to the view model, and suggestions come back through
 * suggestionsLiveData into the adapter. Submitted queries return through showSearchResultLiveData,
 * which launches the results screen. The view model holds the search phrase; the fragment saves it
 * to the bundle and re-runs the search on every resume.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.GeoLocationType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.SearchMediaType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.TimelineSearchParams
import com.meltarix.portal.android.onlinestorage.search.ActionbarSearchViewSetup
import com.meltarix.portal.android.onlinestorage.search.timeline.search.Suggestion
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionType
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsAdapter
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper

import javax.inject.Inject

import timber.log.Timber

/**
 * Implements SearchView.OnQueryTextListener so that initSearchView can pass the fragment itself as
 * the action bar search listener.
 */
class TimelineSearchSuggestionsFragment : Fragment(), SearchView.OnQueryTextListener {

    @Inject
    internal lateinit var tracker: Tracker

    @Inject
    internal lateinit var exceptionHelper: ExceptionHelper

    @Inject
    internal lateinit var suggestionsViewModelFactory: TimelineSearchSuggestionsViewModelFactory

    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Assigned in onCreateView; onResume and onSaveInstanceState read it, so they rely on
     * onCreateView having run first.
     */
    private lateinit var viewModel: TimelineSearchSuggestionsViewModel

    /**
     * Created with the fragment rather than the view, so the same adapter is reattached when the
     * view is recreated; setList replaces its contents.
     */
    private val adapter = SuggestionsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, because the injected factory and helpers are lateinit and
        // used there.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.cloud_fragment_timeline_search, container, false)

        recyclerView = rootView.findViewById(R.id.rv)
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout)
        // Pull-to-refresh is turned off, so the layout only serves as a loading spinner driven by
        // showLoadingLiveData.
        swipeRefreshLayout.isEnabled = false

        viewModel = ViewModelProviders.of(this, suggestionsViewModelFactory).get(TimelineSearchSuggestionsViewModel::class.java)
        viewModel.initialize()
        // Runs after initialize, so a phrase from saved state is written onto the already
        // initialized view model.
        restoreState(savedInstanceState)
        initList()
        initializeLiveData()
        initSearchView()
        return rootView
    }

    private fun initializeLiveData() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered fresh with each new view.
        viewModel.suggestionsLiveData.observe(viewLifecycleOwner, Observer { suggestions ->
            adapter.setList(suggestions)
        })

        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { error ->
            swipeRefreshLayout.isRefreshing = false
            // The spinner is stopped before the error is handed to exceptionHelper; the trailing
            // false is passed through unchanged.
            exceptionHelper.handleException(requireActivity(), requireView(), error, childFragmentManager, false)
        })

        viewModel.showLoadingLiveData.observe(viewLifecycleOwner, Observer { shouldShow ->
            swipeRefreshLayout.isRefreshing = shouldShow
        })

        viewModel.showSearchResultLiveData.observe(viewLifecycleOwner, Observer { timelineSearchParams ->
            TimelineSearchResultsActivity.startActivity(requireContext(), timelineSearchParams, false, timelineSearchParams.geoSearchByText!!)
        })
    }

    private fun initSearchView() {
        ActionbarSearchViewSetup.setupSearchView(requireActivity(), this, resources.getString(R.string.cloud_timeline_location_search_hint))
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        viewModel.onQuerySubmitted(query)
        // Returning false does not mark the submit as consumed, so SearchView still performs its
        // default action.
        return false
    }

    override fun onQueryTextChange(searchText: String): Boolean {
        // Every text change, including clearing the field, starts a new suggestion search.
        viewModel.searchSuggestions(searchText)
        return false
    }

    private fun initList() {
        adapter.adapterListener = object : SuggestionsAdapter.AdapterListener {
            override fun onSelected(suggestion: Suggestion) {
                // A click is tracked, reported to the view model, and then opens the results
                // screen directly rather than through showSearchResultLiveData.
                tracker.callTracker(TrackerSection.TIMELINE_SEARCH_HITS_CLICKED)
                viewModel.onQuerySelected(suggestion)
                TimelineSearchResultsActivity.startActivity(requireContext(), suggestion.toTimelineSearchParams(), suggestion.shouldShowSearchParams(), suggestion.displayName)
            }

            override fun onDelete(suggestion: Suggestion) {
                Timber.d("Going to delete: ${suggestion.displayName}")
                viewModel.onRemoveFromHistory(suggestion)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    /**
     * Example: ALL_PHOTOS gives type PHOTOS, and TEXT_SEARCH sends displayName as the text search.
     * GEO_MIXED or any key of SUGGESTION_TYPE_TO_LOCATION_TYPE sends the suggestion's
     * geoSearchByIds. Any other type is reported as a handled crash, and the function returns a
     * search over ALL.
     */
    fun Suggestion.toTimelineSearchParams(): TimelineSearchParams {
        return when {
            type == SuggestionType.ALL_PHOTOS -> TimelineSearchParams(type = SearchMediaType.PHOTOS)
            type == SuggestionType.ALL_VIDEOS -> TimelineSearchParams(type = SearchMediaType.VIDEOS)
            type == SuggestionType.ALL -> TimelineSearchParams(type = SearchMediaType.ALL)
            type == SuggestionType.TEXT_SEARCH -> TimelineSearchParams(geoSearchByText = displayName)
            type == SuggestionType.GEO_MIXED || SUGGESTION_TYPE_TO_LOCATION_TYPE.containsKey(type) -> TimelineSearchParams(geoSearchByIds = geoSearchByIds)
            else -> {
                CrashInfo.submitHandledCrash(RuntimeException("Unknown type for conversion: $type"))
                return TimelineSearchParams(type = SearchMediaType.ALL)
            }
        }
    }

    /**
     * Only the ALL suggestion asks the results screen to show its search parameters.
     */
    private fun Suggestion.shouldShowSearchParams(): Boolean {
        return when (type) {
            SuggestionType.ALL -> true
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-runs the search with the current phrase, so the list is refilled each time the
        // fragment returns to the foreground.
        viewModel.searchSuggestions(viewModel.searchPhrase)
    }

    private fun restoreState(savedState: Bundle?) {
        // The bundle is null on first creation, so nothing is restored then.
        savedState ?: return
        if (savedState.containsKey(SEARCH_PHRASE_KEY)) {
            // Falls back to an empty phrase when the key is present but holds null.
            val phrase = savedState.getString(SEARCH_PHRASE_KEY, "")
            viewModel.searchPhrase = phrase
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // restoreState reads this value back when the fragment is recreated.
        outState.putString(SEARCH_PHRASE_KEY, viewModel.searchPhrase)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val TAG = "TimelineSearchSuggestionsFragment"
        private const val SEARCH_PHRASE_KEY = "SEARCH_PHRASE_KEY"

        /**
         * Attaches an empty arguments bundle; the fragment reads no arguments.
         */
        fun newInstance(): TimelineSearchSuggestionsFragment {
            val fragment = TimelineSearchSuggestionsFragment()
            val arguments = Bundle()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * toTimelineSearchParams only checks this map's keys to recognise location suggestion
         * types; its values are not read in this class.
         */
        val SUGGESTION_TYPE_TO_LOCATION_TYPE: Map<SuggestionType, GeoLocationType> = mapOf(
                SuggestionType.COUNTRY_NAME to GeoLocationType.COUNTRY,
                SuggestionType.CITY_NAME to GeoLocationType.CITY,
                SuggestionType.SUBURB_NAME to GeoLocationType.SUBURB,
                SuggestionType.STREET_NAME to GeoLocationType.STREET,
                SuggestionType.STATE_NAME to GeoLocationType.STATE)
    }
}
