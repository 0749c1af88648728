/*
 * Builds TransferNotificationManager objects for the dependency graph. The five providers are kept
 * from construction. Each get() pulls one value from each provider, in constructor order, and
 * passes them to newInstance, which only calls the constructor. Nothing is cached here, so every
 * get() yields a new manager, though its dependencies may be shared if their providers share them.
 */
package com.meltarix.portal.android.onlinestorage.transfer.notification;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerStore;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransferNotificationManager_Factory implements Factory<TransferNotificationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<TransferQueueHelper> transferQueueHelperProvider;

  private final Provider<TrackerStore> trackerStoreProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<TransferNotificationBuilder> transferNotificationBuilderProvider;

  public TransferNotificationManager_Factory(Provider<Context> contextProvider, Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<TrackerStore> trackerStoreProvider, Provider<Tracker> trackerProvider, Provider<TransferNotificationBuilder> transferNotificationBuilderProvider) {
    this.contextProvider = contextProvider;
    this.transferQueueHelperProvider = transferQueueHelperProvider;
    this.trackerStoreProvider = trackerStoreProvider;
    this.trackerProvider = trackerProvider;
    this.transferNotificationBuilderProvider = transferNotificationBuilderProvider;
  }

  @Override
  public TransferNotificationManager get() {
    // A provider that throws stops the build before the constructor runs, so no half-built manager
    // is returned.
    return newInstance(contextProvider.get(), transferQueueHelperProvider.get(), trackerStoreProvider.get(), trackerProvider.get(), transferNotificationBuilderProvider.get());
  }

  public static TransferNotificationManager_Factory create(Provider<Context> contextProvider, Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<TrackerStore> trackerStoreProvider, Provider<Tracker> trackerProvider, Provider<TransferNotificationBuilder> transferNotificationBuilderProvider) {
    return new TransferNotificationManager_Factory(contextProvider, transferQueueHelperProvider, trackerStoreProvider, trackerProvider, transferNotificationBuilderProvider);
  }

  /**
   * Static, so code that already holds the five dependencies can build a manager without
   * providers. The argument order must match the Kotlin constructor.
   */
  public static TransferNotificationManager newInstance(Context context, TransferQueueHelper transferQueueHelper, TrackerStore trackerStore, Tracker tracker, TransferNotificationBuilder transferNotificationBuilder) {
    return new TransferNotificationManager(context, transferQueueHelper, trackerStore, tracker, transferNotificationBuilder);
  }
}
