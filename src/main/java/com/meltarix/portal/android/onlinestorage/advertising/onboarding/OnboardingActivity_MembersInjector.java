/*
 * Sets the tracker field of an OnboardingActivity. injectMembers asks the stored provider for a
 * Tracker on each call and passes it to injectTracker, which assigns the field directly. The field
 * therefore cannot be private, and it is null until injection has run.
 */
package com.meltarix.portal.android.onlinestorage.advertising.onboarding;

import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<Tracker> trackerProvider;

  public OnboardingActivity_MembersInjector(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<OnboardingActivity> create(Provider<Tracker> trackerProvider) {
    return new OnboardingActivity_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectTracker(OnboardingActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
