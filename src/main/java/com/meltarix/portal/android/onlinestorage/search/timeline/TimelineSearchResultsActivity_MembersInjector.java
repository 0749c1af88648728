/*
 * Sets the tracker field of a TimelineSearchResultsActivity. injectMembers asks trackerProvider
 * for a Tracker and passes it to injectTracker, which writes the field directly, so that field
 * must be visible from this package.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline;

import com.meltarix.portal.android.onlinestorage.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelineSearchResultsActivity_MembersInjector implements MembersInjector<TimelineSearchResultsActivity> {
  private final Provider<Tracker> trackerProvider;

  public TimelineSearchResultsActivity_MembersInjector(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<TimelineSearchResultsActivity> create(Provider<Tracker> trackerProvider) {
    return new TimelineSearchResultsActivity_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(TimelineSearchResultsActivity instance) {
    // get() runs on every call, so each injected activity gets whatever the provider returns at
    // that moment.
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectTracker(TimelineSearchResultsActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
