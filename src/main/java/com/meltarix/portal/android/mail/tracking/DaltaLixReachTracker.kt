/*
 * Counts reach sessions and page impressions, keeping all state in the companion object, so every
 * instance shares one activity counter, one active flag and one opt-out flag. init sets the app
 * name, session type and active flag, and setConsentValue sets the opt-out flag. onActivityStart
 * and onActivityStop move the counter: its first step up from zero marks a session start, and its
 * last step down to zero marks a session stop. Page impressions reach logViewEvent through
 * trackerEndpoint. Session starts and view events are both skipped unless isMeasuring holds and
 * the adapter reports no instrumentation test.
 */
package com.meltarix.portal.android.mail.tracking

import android.content.Context

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection
import com.meltarix.portal.android.mail.tracking.data.TrackingAccountInfo
import com.meltarix.portal.android.mail.tracking.endpoints.TrackerEndpoint

import de.daltalix.lib.IOLSessionType

import timber.log.Timber

/**
 * The reach measurement (AGOF / OEWA). The session is set up once by [init] from the Application;
 * it counts sessions while an activity is started and the page impressions whose section carries
 * a reach window. Nothing is counted while tracking is off or the user opted out.
 */
class DaltaLixReachTracker(
    private val moduleAdapter: TrackingModuleAdapter
) : ReachTracker {

    /**
     * Takes the page impressions that the reach measurement counts.
     */
    val trackerEndpoint: TrackerEndpoint = object : TrackerEndpoint {
        override fun submitPixel(
            context: Context,
            trackingAccountInfo: TrackingAccountInfo?,
            section: HostTrackerSection,
            labels: String?
        ) {
            // Sections of other types, and TrackerSections without both a window and a view event
            // type, are dropped here without any log.
            if (section is TrackerSection && section.isReachTrackingSection()) {
                logViewEvent(section)
            }
        }
    }

    override fun onActivityStart() {
        if (!isMeasuring() || moduleAdapter.isInstrumentationTest()) return
        startedActivities++
        if (startedActivities == 1) {
            Timber.d("Reach session %s of %s started", sessionType, appName)
        }
    }

    override fun onActivityStop() {
        // Stop does not check isMeasuring, so a session started before an opt-out can still count
        // down to zero. The zero check keeps the counter from going negative when stops outnumber
        // starts, for example after starts were skipped while measuring was off.
        if (startedActivities == 0) return
        startedActivities--
        if (startedActivities == 0) {
            Timber.d("Reach session %s of %s stopped", sessionType, appName)
        }
    }

    override fun setConsentValue(optedOut: Boolean) {
        Companion.optedOut = optedOut
    }

    private fun logViewEvent(section: TrackerSection) {
        if (!isMeasuring() || moduleAdapter.isInstrumentationTest()) return
        Timber.d(
            "Reach view event %s %s (screen %s)",
            section.viewEventType, section.window, section.screenAssignment
        )
    }

    companion object {
        @Volatile
        private var active = false

        @Volatile
        private var optedOut = false

        private var appName: String? = null
        private var sessionType: IOLSessionType? = null
        private var startedActivities = 0

        /**
         * Sets up the session once per process; with active false no session is counted.
         */
        @JvmStatic
        fun init(context: Context, appName: String, sessionType: IOLSessionType, active: Boolean) {
            Companion.appName = appName
            Companion.sessionType = sessionType
            Companion.active = active
            Timber.d("Reach tracking for %s (%s) active: %s", appName, context.packageName, active)
        }

        /**
         * Both counting paths read this. The two flags are volatile, so a change made by init or
         * setConsentValue on another thread is seen at the next check.
         */
        private fun isMeasuring(): Boolean = active && !optedOut
    }
}
