/*
 * Measures how long each activity stays in the foreground and reports it to the tracker and to app
 * monitoring. As lifecycle callbacks, it starts a timer in the shared TimeTracker on resume and
 * ends and reports that timer on pause or destroy, keyed by the lowercased simple class name.
 * Starting and reporting both require the screen time feature toggle and tracking consent from
 * every account. Pauses caused by configuration changes are skipped, so a rotated activity keeps
 * one continuous timer.
 */
package com.meltarix.portal.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.appmon.events.SingleDurationEvent
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.appmon.MailAppMonProxy
import com.meltarix.portal.consents.ConsentStatusProvider
import com.meltarix.portal.consents.TracoUserConsentStorage
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.util.TimeTracker

import dagger.Lazy

import java.util.Locale

private const val LOG_KEY = "duration"
private const val LOG_ACTIVITY_KEY = "activity"

/**
 * This class is responsible for tracking the time spent in each Activity of our app.
 */
class ActivityScreenTimeTracker(
    private val featureManager: FeatureManager,
    private val timeTracker: TimeTracker,
    private val tracker: Lazy<Tracker>,
    private val appMon: MailAppMonProxy,
    private val consentStorage: ConsentStatusProvider,
    preferences: Preferences
) : Application.ActivityLifecycleCallbacks {

    /**
     * Computed once at construction, so later consent or account changes are not seen by this
     * instance. With no accounts, nothing is ever tracked.
     */
    private val allAccountsOptedIn = if (preferences.accounts.isEmpty()) {
        false
    } else {
        preferences.accounts.all { account ->
            consentStorage.areAllFlagsOptedIn(account.uuid, *TracoUserConsentStorage.activityScreenTimeTrackingFlags)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        getActivityName(activity)?.let {
            // A timer still running from before a configuration change is kept, so a rotation
            // does not restart it.
            if (timeTracker.trackIntermediate(label = it) == 0L &&
                featureManager.isFeatureEnabled(FeatureEnum.SCREEN_TIME_ANALYTICS) &&
                allAccountsOptedIn
            ) {
                // Reached only when trackIntermediate returned 0, which is taken to mean no timer
                // is running for this label.
                timeTracker.trackStart(label = it)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // not needed
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // not needed
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Reports unless the destroy is part of a configuration change. An activity that is
        // finishing is reported even while changing configurations.
        if (!activity.isChangingConfigurations || activity.isFinishing) {
            getActivityName(activity)?.let { sendTrackedScreenTime(it) }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // not needed
    }

    override fun onActivityStopped(activity: Activity) {
        // not needed
    }

    override fun onActivityPaused(activity: Activity) {
        // A pause caused by rotation leaves the timer running, so the recreated instance continues
        // it on resume.
        if (!activity.isChangingConfigurations) {
            getActivityName(activity)?.let { sendTrackedScreenTime(it) }
        }
    }

    private fun sendTrackedScreenTime(activityName: String) {
        if (featureManager.isFeatureEnabled(FeatureEnum.SCREEN_TIME_ANALYTICS) && allAccountsOptedIn) {
            val screenTime = timeTracker.trackEnd(label = activityName)
            // Durations of zero or less are not reported.
            if (screenTime > 0) {
                // Example: a resumed MainActivity with screenTime 4200 gives
                // "duration=4200&activity=mainactivity" and the event
                // "activity_screentime_mainactivity".
                val logInfo = "$LOG_KEY=$screenTime&$LOG_ACTIVITY_KEY=$activityName"
                tracker.get().callAccountIndependentTracker(
                    MailTrackerSections.ACTIVITY_SCREEN_TIME,
                    logInfo
                )
                val eventName = String.format("activity_screentime_%s", activityName)
                appMon.sendEvent(SingleDurationEvent(eventName, screenTime))
            }
        }
    }
    private fun getActivityName(activity: Activity): String? {
        // Anonymous classes have no simple name, so they are never timed.
        return activity::class.simpleName?.lowercase(Locale.getDefault())
    }
}
