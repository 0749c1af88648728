/*
 * Dagger factory for OnboardingTrackerHelper: get pulls a Tracker from the provider each time and
 * returns a new helper over it, while create only wraps the provider.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding;

import com.meltarix.portal.android.mail.tracking.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingTrackerHelper_Factory implements Factory<OnboardingTrackerHelper> {
  private final Provider<Tracker> trackerProvider;

  public OnboardingTrackerHelper_Factory(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public OnboardingTrackerHelper get() {
    return newInstance(trackerProvider.get());
  }

  public static OnboardingTrackerHelper_Factory create(Provider<Tracker> trackerProvider) {
    return new OnboardingTrackerHelper_Factory(trackerProvider);
  }

  /**
   * Lets callers with a Tracker at hand skip the provider.
   */
  public static OnboardingTrackerHelper newInstance(Tracker tracker) {
    return new OnboardingTrackerHelper(tracker);
  }
}
