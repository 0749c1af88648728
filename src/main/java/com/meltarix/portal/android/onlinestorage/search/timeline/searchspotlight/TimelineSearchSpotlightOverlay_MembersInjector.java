/*
 * Sets the overlay's tracker field from a provider when a new overlay is injected.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight;

import com.meltarix.portal.android.onlinestorage.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelineSearchSpotlightOverlay_MembersInjector implements MembersInjector<TimelineSearchSpotlightOverlay> {
  private final Provider<Tracker> trackerProvider;

  public TimelineSearchSpotlightOverlay_MembersInjector(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<TimelineSearchSpotlightOverlay> create(Provider<Tracker> trackerProvider) {
    return new TimelineSearchSpotlightOverlay_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(TimelineSearchSpotlightOverlay instance) {
    // Asks the provider for a tracker on each injection.
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Assigns the field directly, so tracker must stay non-private and visible to this package.
   */
  public static void injectTracker(TimelineSearchSpotlightOverlay instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
