/*
 * Builds TimeTracker for Dagger with the CurrentTime its constructor needs: get asks the provider
 * for a CurrentTime, and newInstance passes it to the constructor.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline;

import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeTracker_Factory implements Factory<TimeTracker> {
  /**
   * The only input; it is read on each get, so each TimeTracker receives whatever CurrentTime the
   * provider returns at that moment.
   */
  private final Provider<CurrentTime> timeProviderProvider;

  public TimeTracker_Factory(Provider<CurrentTime> timeProviderProvider) {
    this.timeProviderProvider = timeProviderProvider;
  }

  @Override
  public TimeTracker get() {
    return newInstance(timeProviderProvider.get());
  }

  public static TimeTracker_Factory create(Provider<CurrentTime> timeProviderProvider) {
    return new TimeTracker_Factory(timeProviderProvider);
  }

  public static TimeTracker newInstance(CurrentTime timeProvider) {
    return new TimeTracker(timeProvider);
  }
}
