/*
 * Dagger factory that builds ActivityLifecycleTracker, wrapping both of its providers so that the
 * Tracker and the NetworkConnectionTracker are not created until the tracker first calls get on
 * them.
 */
package com.meltarix.portal.tracking;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.tracking.networkconnection.NetworkConnectionTracker;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityLifecycleTracker_Factory implements Factory<ActivityLifecycleTracker> {
  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<NetworkConnectionTracker> networkConnectionTrackerProvider;

  public ActivityLifecycleTracker_Factory(Provider<Tracker> trackerHelperProvider,
      Provider<NetworkConnectionTracker> networkConnectionTrackerProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.networkConnectionTrackerProvider = networkConnectionTrackerProvider;
  }

  @Override
  public ActivityLifecycleTracker get() {
    // Each call returns a new tracker with fresh DoubleCheck wrappers, so trackers from separate
    // get calls do not share cached dependencies through this factory.
    return new ActivityLifecycleTracker(DoubleCheck.lazy(trackerHelperProvider), DoubleCheck.lazy(networkConnectionTrackerProvider));
  }

  public static ActivityLifecycleTracker_Factory create(Provider<Tracker> trackerHelperProvider,
      Provider<NetworkConnectionTracker> networkConnectionTrackerProvider) {
    return new ActivityLifecycleTracker_Factory(trackerHelperProvider, networkConnectionTrackerProvider);
  }

  /**
   * Passes the caller's Lazy values through unchanged, without the DoubleCheck wrapping that get
   * applies.
   */
  public static ActivityLifecycleTracker newInstance(Lazy<Tracker> trackerHelper,
      Lazy<NetworkConnectionTracker> networkConnectionTracker) {
    return new ActivityLifecycleTracker(trackerHelper, networkConnectionTracker);
  }
}
