/*
 * Hosts timeline search results with a collapsible filter panel. On first creation it adds a
 * TimelineFragment in TIMELINE_SEARCH mode and a TimelineSearchFilterFragment, and both receive
 * the same optional search params from the intent. The filter menu item shows or hides that filter
 * fragment and tracks whether it was opened or closed. The companion `startActivity` writes the
 * extras that `onCreate` reads back.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.meltarix.portal.android.onlinestorage.activity.BaseActivity
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.TimelineSearchParams
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection

/**
 * Shows results of timeline search.
 */
class TimelineSearchResultsActivity : BaseActivity() {

    /**
     * Filled by the injection call in `onCreate` and used only when a menu item is selected.
     */
    internal lateinit var tracker: Tracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getApplicationComponent().inject(this)
        setContentView(R.layout.cloud_activity_timeline_search_results)
        setupToolbar()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setHomeActionContentDescription(R.string.close)
        }

        // The params extra is optional. When it is absent, null is passed on, and the filter
        // ViewModel then builds its defaults from the store.
        var searchParams: TimelineSearchParams? = null
        if (intent.hasExtra(SEARCH_PARAMS_EXTRA)) {
            searchParams = intent.getParcelableExtra(SEARCH_PARAMS_EXTRA)
        }
        // Only on first creation; after recreation the fragment manager restores both fragments
        // itself, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            val showQueryParamsDialog = intent.getBooleanExtra(SHOW_SEARCH_PARAMS_DIALOG, false)

            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    TimelineFragment.newInstance(TimelineType.TIMELINE_SEARCH, searchParams),
                    "SearchFragment"
                )
                .commit()
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.dialog_container,
                    TimelineSearchFilterFragment.newInstance(searchParams, showQueryParamsDialog),
                    "TimelineSearchDialogFragment"
                )
                .commit()
        }
        // Runs on every creation; if the title extra is missing, the title is null.
        supportActionBar?.title = intent.getStringExtra(TITLE_EXTRA)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Found by the tag used when the fragment was added in `onCreate`, so the two strings must
        // match.
        val dialogFragment = supportFragmentManager.findFragmentByTag("TimelineSearchDialogFragment")
        if (item.itemId == R.id.filter && dialogFragment is TimelineSearchFilterFragment) {
            // The event is chosen from the visibility before the toggle: start when the panel was
            // hidden, end when it was shown.
            if (!dialogFragment.isVisible) {
                tracker.callTracker(TrackerSection.TIMELINE_FILTER_START_CLICKED)
            } else {
                tracker.callTracker(TrackerSection.TIMELINE_FILTER_END_CLICKED)
            }
            dialogFragment.toggleVisibility()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val SEARCH_PARAMS_EXTRA = "search_params"
        private const val SHOW_SEARCH_PARAMS_DIALOG = "show_search_params_dialog"
        private const val TITLE_EXTRA = "title"

        @JvmStatic
        fun startActivity(context: Context, searchParams: TimelineSearchParams? = null, showSearchParamsDialog: Boolean = true, title: String) {
            val timelineSearchIntent: Intent = Intent(context, TimelineSearchResultsActivity::class.java)
            if (searchParams != null) {
                timelineSearchIntent.putExtra(SEARCH_PARAMS_EXTRA, searchParams)
            }
            timelineSearchIntent.putExtra(SHOW_SEARCH_PARAMS_DIALOG, showSearchParamsDialog)
            context.startActivity(timelineSearchIntent.putExtra(TITLE_EXTRA, title))
        }
    }
}
