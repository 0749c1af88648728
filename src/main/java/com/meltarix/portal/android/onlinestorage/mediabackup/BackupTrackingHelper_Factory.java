/*
 * Dagger Factory that builds BackupTrackingHelper from four providers. get() pulls a value from
 * each provider at call time and passes them to newInstance, so each get() returns a newly
 * constructed helper. The static create and newInstance allow building the factory, or a helper
 * directly from ready values, without writing the providers by hand.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupTrackingHelper_Factory implements Factory<BackupTrackingHelper> {
  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<TrackerStore> trackerStoreProvider;

  private final Provider<MediaStoreHelper> mediaStoreHelperProvider;

  public BackupTrackingHelper_Factory(
      Provider<OnlineStorageAccountManager> accountManagerProvider,
      Provider<Tracker> trackerProvider,
      Provider<TrackerStore> trackerStoreProvider,
      Provider<MediaStoreHelper> mediaStoreHelperProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.trackerProvider = trackerProvider;
    this.trackerStoreProvider = trackerStoreProvider;
    this.mediaStoreHelperProvider = mediaStoreHelperProvider;
  }

  @Override
  public BackupTrackingHelper get() {
    // The provider values are passed in constructor parameter order: account manager, tracker,
    // tracker store, media store helper.
    return newInstance(accountManagerProvider.get(), trackerProvider.get(), trackerStoreProvider.get(), mediaStoreHelperProvider.get());
  }

  public static BackupTrackingHelper_Factory create(
      Provider<OnlineStorageAccountManager> accountManagerProvider,
      Provider<Tracker> trackerProvider,
      Provider<TrackerStore> trackerStoreProvider,
      Provider<MediaStoreHelper> mediaStoreHelperProvider) {
    return new BackupTrackingHelper_Factory(accountManagerProvider, trackerProvider, trackerStoreProvider, mediaStoreHelperProvider);
  }

  public static BackupTrackingHelper newInstance(
      OnlineStorageAccountManager accountManager, Tracker tracker, TrackerStore trackerStore,
      MediaStoreHelper mediaStoreHelper) {
    return new BackupTrackingHelper(accountManager, tracker, trackerStore, mediaStoreHelper);
  }
}
