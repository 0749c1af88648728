/*
 * Supplies TimeLineLoadingTimeTracker to Dagger: get reads a TimeTracker from its provider and
 * passes it to newInstance, which calls the constructor; create wraps the provider in a new
 * factory.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeLineLoadingTimeTracker_Factory implements Factory<TimeLineLoadingTimeTracker> {
  private final Provider<TimeTracker> timeTrackerProvider;

  public TimeLineLoadingTimeTracker_Factory(Provider<TimeTracker> timeTrackerProvider) {
    this.timeTrackerProvider = timeTrackerProvider;
  }

  @Override
  public TimeLineLoadingTimeTracker get() {
    // The TimeTracker is fetched anew on every get, and a new tracker is built each time.
    return newInstance(timeTrackerProvider.get());
  }

  public static TimeLineLoadingTimeTracker_Factory create(Provider<TimeTracker> timeTrackerProvider) {
    return new TimeLineLoadingTimeTracker_Factory(timeTrackerProvider);
  }

  public static TimeLineLoadingTimeTracker newInstance(TimeTracker timeTracker) {
    return new TimeLineLoadingTimeTracker(timeTracker);
  }
}
