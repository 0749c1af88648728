/*
 * Compares what the system reports about connectivity with a real reachability probe and tracks
 * any mismatch. The due check runs on the caller's thread and the probes run on the background
 * dispatcher. The time stamp is stored only after both probes return.
 */
package com.meltarix.portal.tracking.networkconnection

import android.content.Context

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.trackingcrashes.CrashManager

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tracks (at most once a day) when the system reports a connection that does not reach the
 * internet, or none while the internet is reachable.
 */
class NetworkConnectionTracker(
    private val networkAvailabilityWrapper: NetworkAvailabilityWrapper,
    private val tracker: Tracker,
    private val preferences: Preferences,
    private val context: Context,
    private val networkConnectionTrackerPreferences: NetworkConnectionTrackerPreferences,
    private val backgroundDispatcher: CoroutineDispatcher,
    private val crashManager: CrashManager
) {

    fun trackNetworkState() {
        // Returns before launching anything when the last run was less than a day ago.
        if (!networkConnectionTrackerPreferences.isTrackingDue()) {
            return
        }
        CoroutineScope(backgroundDispatcher).launch {
            try {
                val systemConnected = networkAvailabilityWrapper.isSystemReportingConnection()
                val reachable = networkAvailabilityWrapper.isInternetReachable()
                // If a probe throws, no time is stored, so the next call tries again.
                networkConnectionTrackerPreferences.setTrackedNow()
                // Only disagreement is tracked: connected but unreachable sends
                // "systemconnected=true&reachable=false".
                if (systemConnected != reachable) {
                    tracker.callAccountIndependentTracker(
                        MailTrackerSections.NETWORK_AVAILIBILITY_MISMATCH_TRACKER,
                        "systemconnected=$systemConnected&reachable=$reachable"
                    )
                }
            } catch (e: RuntimeException) {
                // Runtime failures are reported as handled crashes instead of ending the
                // coroutine. I/O failures have already been turned into false by the probe.
                crashManager.submitHandledCrash(e, "Network state tracking failed")
            }
        }
    }
}
