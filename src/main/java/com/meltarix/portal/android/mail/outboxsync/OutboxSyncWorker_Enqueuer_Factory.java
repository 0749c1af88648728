/*
 * Dagger factory for OutboxSyncWorker.Enqueuer: it holds providers for the context, the tracker
 * and the network state helper, and builds a new Enqueuer from their current values each time one
 * is requested.
 */
package com.meltarix.portal.android.mail.outboxsync;

import android.content.Context;

import com.meltarix.portal.android.mail.outboxsync.tracking.NetworkStateTrackingHelper;
import com.meltarix.portal.android.mail.tracking.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutboxSyncWorker_Enqueuer_Factory implements Factory<OutboxSyncWorker.Enqueuer> {
  private final Provider<Context> contextProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<NetworkStateTrackingHelper> networkStateTrackingHelperProvider;

  public OutboxSyncWorker_Enqueuer_Factory(Provider<Context> contextProvider,
      Provider<Tracker> trackerProvider,
      Provider<NetworkStateTrackingHelper> networkStateTrackingHelperProvider) {
    this.contextProvider = contextProvider;
    this.trackerProvider = trackerProvider;
    this.networkStateTrackingHelperProvider = networkStateTrackingHelperProvider;
  }

  @Override
  public OutboxSyncWorker.Enqueuer get() {
    // Every call asks all three providers again, so it creates a new Enqueuer, and new
    // dependencies too unless a provider is scoped.
    return newInstance(contextProvider.get(), trackerProvider.get(), networkStateTrackingHelperProvider.get());
  }

  public static OutboxSyncWorker_Enqueuer_Factory create(Provider<Context> contextProvider,
      Provider<Tracker> trackerProvider,
      Provider<NetworkStateTrackingHelper> networkStateTrackingHelperProvider) {
    return new OutboxSyncWorker_Enqueuer_Factory(contextProvider, trackerProvider, networkStateTrackingHelperProvider);
  }

  /**
   * Builds an Enqueuer directly from the given values, with no provider involved; get uses it as
   * well.
   */
  public static OutboxSyncWorker.Enqueuer newInstance(Context context, Tracker tracker,
      NetworkStateTrackingHelper networkStateTrackingHelper) {
    return new OutboxSyncWorker.Enqueuer(context, tracker, networkStateTrackingHelper);
  }
}
