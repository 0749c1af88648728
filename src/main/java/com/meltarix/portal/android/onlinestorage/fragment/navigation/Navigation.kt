package com.meltarix.portal.android.onlinestorage.fragment.navigation

import androidx.fragment.app.Fragment
import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.StableTimelineFragment
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineFragment

/**
 * Keeps track of fragment navigation within the application.
 */
class Navigation constructor(
    private val resourceExplorerProvider: ResourceExplorerProvider,
    private val store: NavigationStore,
    private val experimentalFeatures: ExperimentalFeaturesConfig
) {

    /**
     * Returns the entry point (start) of the application based on the last visited fragment
     * by the user
     */
    fun getEntryPoint(): Class<out Fragment> {
        // Both timeline variants share one stored flag, so the experimental setting decides which
        // timeline opens even if the user last saw the other one.
        return if (store.isTimelineLastActive) {
            if (experimentalFeatures.isExperimentalTimelineEnabled) {
                TimelineFragment::class.java
            } else {
                StableTimelineFragment::class.java
            }
        } else {
            // The explorer class is resolved at call time, so switching the developer option
            // changes the entry point without touching the stored flag.
            resourceExplorerProvider.provideResourceExplorerFragmentClass()
        }
    }

    /**
     * Notifies the navigation manager of the currently active fragment in the application. Only
     * the timeline and the main explorer are tracked.
     */
    fun setCurrentFragment(currentFragment: Class<out Fragment>) {

        // Any fragment other than the two timelines and the current explorer class leaves the
        // stored flag unchanged, so the last tracked screen wins.
        if (currentFragment == TimelineFragment::class.java) {
            store.isTimelineLastActive = true
        } else if (currentFragment == StableTimelineFragment::class.java) {
            store.isTimelineLastActive = true
        } else if (currentFragment == resourceExplorerProvider.provideResourceExplorerFragmentClass()) {
            store.isTimelineLastActive = false
        }
    }
}
