/*
 * The TimeProvider passed in decides which clock the tracker reads.
 */
package com.meltarix.portal.util;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory that builds a TimeTracker around a TimeProvider. Each get() takes a TimeProvider
 * from the provider and passes it to newInstance(), so every call yields a new tracker.
 */
public final class TimeTracker_Factory implements Factory<TimeTracker> {
  private final Provider<TimeProvider> timeProviderProvider;

  public TimeTracker_Factory(Provider<TimeProvider> timeProviderProvider) {
    this.timeProviderProvider = timeProviderProvider;
  }

  @Override
  public TimeTracker get() {
    return newInstance(timeProviderProvider.get());
  }

  public static TimeTracker_Factory create(Provider<TimeProvider> timeProviderProvider) {
    return new TimeTracker_Factory(timeProviderProvider);
  }

  public static TimeTracker newInstance(TimeProvider timeProvider) {
    return new TimeTracker(timeProvider);
  }
}
