/*
 * Sets the view-model factory and tracker fields of TimelineSearchFilterFragment: the providers
 * are stored once, and each injectMembers reads both and writes them through the static setters.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline;

import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TimelineSearchFilterFragment_MembersInjector implements MembersInjector<TimelineSearchFilterFragment> {
  private final Provider<TimelineSearchFilterViewModelFactory> timelineSearchResultsViewModelFactoryProvider;

  private final Provider<Tracker> trackerProvider;

  public TimelineSearchFilterFragment_MembersInjector(Provider<TimelineSearchFilterViewModelFactory> timelineSearchResultsViewModelFactoryProvider, Provider<Tracker> trackerProvider) {
    this.timelineSearchResultsViewModelFactoryProvider = timelineSearchResultsViewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<TimelineSearchFilterFragment> create(Provider<TimelineSearchFilterViewModelFactory> timelineSearchResultsViewModelFactoryProvider, Provider<Tracker> trackerProvider) {
    return new TimelineSearchFilterFragment_MembersInjector(timelineSearchResultsViewModelFactoryProvider, trackerProvider);
  }

  @Override
  public void injectMembers(TimelineSearchFilterFragment instance) {
    // The factory is written first, then the tracker; each provider is read once per call, and if
    // the first throws, the tracker is never set.
    injectTimelineSearchResultsViewModelFactory(instance, timelineSearchResultsViewModelFactoryProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * A plain assignment into the fragment's field, which must be reachable from this package;
   * injecting again overwrites it.
   */
  public static void injectTimelineSearchResultsViewModelFactory(TimelineSearchFilterFragment instance, TimelineSearchFilterViewModelFactory timelineSearchResultsViewModelFactory) {
    instance.timelineSearchResultsViewModelFactory = timelineSearchResultsViewModelFactory;
  }

  public static void injectTracker(TimelineSearchFilterFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
