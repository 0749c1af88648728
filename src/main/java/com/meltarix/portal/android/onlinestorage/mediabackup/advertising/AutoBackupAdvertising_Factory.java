/*
 * Builds AutoBackupAdvertising for Dagger from five providers: the advertising preferences,
 * NetworkUtils, the advertising notification, AutoUploadManager and the advertising media store.
 * The constructor and create only keep the providers. get pulls one value from each and passes
 * them, in that order, to newInstance, which calls the constructor.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.advertising;

import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.AutoBackupAdvertisingNotification;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoBackupAdvertising_Factory implements Factory<AutoBackupAdvertising> {
  private final Provider<AutoBackupAdvertisingPreferences> preferencesProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<AutoBackupAdvertisingNotification> notificationProvider;

  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  private final Provider<AutoBackupAdvertisingMediaStore> mediaStoreProvider;

  /**
   * Nothing is fetched here; values are only requested when get runs, so building the factory does
   * not build its dependencies.
   */
  public AutoBackupAdvertising_Factory(Provider<AutoBackupAdvertisingPreferences> preferencesProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<AutoBackupAdvertisingNotification> notificationProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<AutoBackupAdvertisingMediaStore> mediaStoreProvider) {
    this.preferencesProvider = preferencesProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.notificationProvider = notificationProvider;
    this.autoUploadManagerProvider = autoUploadManagerProvider;
    this.mediaStoreProvider = mediaStoreProvider;
  }

  @Override
  public AutoBackupAdvertising get() {
    // The argument order must match the AutoBackupAdvertising constructor: preferences,
    // networkUtils, notification, autoUploadManager, then mediaStore.
    return newInstance(preferencesProvider.get(), networkUtilsProvider.get(), notificationProvider.get(), autoUploadManagerProvider.get(), mediaStoreProvider.get());
  }

  /**
   * Static entry equal to the constructor, taking the providers in the same order.
   */
  public static AutoBackupAdvertising_Factory create(Provider<AutoBackupAdvertisingPreferences> preferencesProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<AutoBackupAdvertisingNotification> notificationProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<AutoBackupAdvertisingMediaStore> mediaStoreProvider) {
    return new AutoBackupAdvertising_Factory(preferencesProvider, networkUtilsProvider, notificationProvider, autoUploadManagerProvider, mediaStoreProvider);
  }

  /**
   * Lets callers that already hold all five dependencies build the object without providers.
   */
  public static AutoBackupAdvertising newInstance(AutoBackupAdvertisingPreferences preferences, NetworkUtils networkUtils, AutoBackupAdvertisingNotification notification, AutoUploadManager autoUploadManager, AutoBackupAdvertisingMediaStore mediaStore) {
    return new AutoBackupAdvertising(preferences, networkUtils, notification, autoUploadManager, mediaStore);
  }
}
