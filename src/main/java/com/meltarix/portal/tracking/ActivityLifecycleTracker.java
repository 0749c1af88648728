/*
 * Counts the activities that are currently started, using Android's activity lifecycle callbacks,
 * to detect when the app returns to the foreground. On each such return it sends an app-state
 * event carrying the active tab label, fires the index pixel and reports the network state.
 * onActivityStarted and onActivityStopped keep the count, and onActivityStopped also flags a
 * configuration change. onActivityResumed reads both values and then clears the flag; the
 * remaining callbacks only log.
 */
package com.meltarix.portal.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.tracking.TrackerSection;
import com.meltarix.portal.tracking.networkconnection.NetworkConnectionTracker;

import dagger.Lazy;

import timber.log.Timber;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks{

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so a value of 1 at
     * resume means the resuming activity is the only started one.
     */
    private int activityCount = 0;

    private final Lazy<Tracker> trackerHelper;

    private Lazy<NetworkConnectionTracker> networkConnectionTracker;

    /**
     * Set while a stopping activity is being recreated for a configuration change, so that the
     * recreated instance's resume is not counted as a return to the foreground.
     */
    private boolean isChangingConfiguration;

    public ActivityLifecycleTracker(Lazy<Tracker> trackerHelper,
            Lazy<NetworkConnectionTracker> networkConnectionTracker) {
        this.trackerHelper = trackerHelper;
        this.networkConnectionTracker = networkConnectionTracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.v("onActivityCreated %s, count %s", activity.getLocalClassName(), activityCount);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        Timber.v("onActivityStarted %s, count %s", activity.getLocalClassName(), activityCount);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only one started activity and no configuration change in progress: the app has come to the foreground
        if(activityCount == 1 && !isChangingConfiguration){
            Timber.i("App coming to foreground");
            // Example of the skipped case: on rotation, stop sets the flag and drops the count
            // from 1 to 0, then the new instance's start raises it back to 1, and this block is
            // skipped only because the flag is set.
            trackerHelper.get().callAccountIndependentTracker(
                    TrackerSection.APP_STATES,
                    "uivariant=" + ActiveTabDetectionHelper.INSTANCE.getActiveTabLabel(activity));
            
            trackerHelper.get().callIndexPixel(activity.getApplicationContext());

            networkConnectionTracker.get().trackNetworkState();
        }

        // The flag is cleared on every resume, not only inside the branch, so one configuration
        // change suppresses at most one foreground event.
        isChangingConfiguration = false;
        Timber.v("onActivityResumed %s, count %s", activity.getLocalClassName(), activityCount);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.v("onActivityPaused %s, count %s", activity.getLocalClassName(), activityCount);
    }

    @Override
    public void onActivityStopped(Activity activity) {

        // The flag is checked before the decrement and stays set until the next onActivityResumed.
        if (activity.isChangingConfigurations()) {
            isChangingConfiguration = true;
        }

        activityCount--;
        Timber.v("onActivityStopped %s, count %s", activity.getLocalClassName(), activityCount);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Timber.v("onActivitySaveInstanceState %s, count %s", activity.getLocalClassName(), activityCount);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.v("onActivityDestroyed %s, count %s", activity.getLocalClassName(), activityCount);
    }

}
