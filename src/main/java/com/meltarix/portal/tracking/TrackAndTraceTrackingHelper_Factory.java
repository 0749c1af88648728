/*
 * Dagger factory for TrackAndTraceTrackingHelper. It holds providers for a MailModuleTracker, a
 * URL utility wrapper and a SmartInboxViewCounter, and resolves all three when get is called.
 */
package com.meltarix.portal.tracking;

import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.smartinbox.SmartInboxViewCounter;
import com.meltarix.portal.util.URLUtilWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackAndTraceTrackingHelper_Factory implements Factory<TrackAndTraceTrackingHelper> {
  /**
   * Typed as MailModuleTracker rather than the Tracker type used by the other factories in this
   * package. It is passed to the constructor parameter named tracker.
   */
  private final Provider<MailModuleTracker> trackerProvider;

  private final Provider<URLUtilWrapper> urlUtilWrapperProvider;

  private final Provider<SmartInboxViewCounter> smartInboxViewCounterProvider;

  public TrackAndTraceTrackingHelper_Factory(Provider<MailModuleTracker> trackerProvider,
      Provider<URLUtilWrapper> urlUtilWrapperProvider,
      Provider<SmartInboxViewCounter> smartInboxViewCounterProvider) {
    this.trackerProvider = trackerProvider;
    this.urlUtilWrapperProvider = urlUtilWrapperProvider;
    this.smartInboxViewCounterProvider = smartInboxViewCounterProvider;
  }

  @Override
  public TrackAndTraceTrackingHelper get() {
    // Builds a new helper on every call from freshly resolved providers; nothing is cached in this
    // factory.
    return new TrackAndTraceTrackingHelper(trackerProvider.get(), urlUtilWrapperProvider.get(), smartInboxViewCounterProvider.get());
  }

  public static TrackAndTraceTrackingHelper_Factory create(
      Provider<MailModuleTracker> trackerProvider,
      Provider<URLUtilWrapper> urlUtilWrapperProvider,
      Provider<SmartInboxViewCounter> smartInboxViewCounterProvider) {
    return new TrackAndTraceTrackingHelper_Factory(trackerProvider, urlUtilWrapperProvider, smartInboxViewCounterProvider);
  }

  /**
   * Builds the helper directly from dependencies that are already resolved, without touching any
   * provider.
   */
  public static TrackAndTraceTrackingHelper newInstance(MailModuleTracker tracker,
      URLUtilWrapper urlUtilWrapper, SmartInboxViewCounter smartInboxViewCounter) {
    return new TrackAndTraceTrackingHelper(tracker, urlUtilWrapper, smartInboxViewCounter);
  }
}
