/*
 * Fills the network, account manager and notification manager fields of a QueueWorkerService from
 * providers; injectMembers fetches one instance from each provider and passes it to the matching
 * static setter, which can also be used alone.
 */
package com.meltarix.portal.android.onlinestorage.service;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps providers, not instances, so each injection asks them afresh.
 */
public final class QueueWorkerService_MembersInjector implements MembersInjector<QueueWorkerService> {
  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<FileNotificationManager> fileNotificationManagerProvider;

  /**
   * Only stores the providers; none is called until injectMembers.
   */
  public QueueWorkerService_MembersInjector(Provider<NetworkUtils> networkUtilsProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<FileNotificationManager> fileNotificationManagerProvider) {
    this.networkUtilsProvider = networkUtilsProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.fileNotificationManagerProvider = fileNotificationManagerProvider;
  }

  /**
   * Static factory giving a new injector over the same three providers.
   */
  public static MembersInjector<QueueWorkerService> create(Provider<NetworkUtils> networkUtilsProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<FileNotificationManager> fileNotificationManagerProvider) {
    return new QueueWorkerService_MembersInjector(networkUtilsProvider, onlineStorageAccountManagerProvider, fileNotificationManagerProvider);
  }

  /**
   * Sets network utilities, then account manager, then notification manager; if one provider
   * throws, the later fields stay unset.
   */
  @Override
  public void injectMembers(QueueWorkerService instance) {
    // Each provider's get() runs once per injection.
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectFileNotificationManager(instance, fileNotificationManagerProvider.get());
  }

  /**
   * The setters write the fields directly, so those fields must stay non-private and visible in
   * this package.
   */
  public static void injectNetworkUtils(QueueWorkerService instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectOnlineStorageAccountManager(QueueWorkerService instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectFileNotificationManager(QueueWorkerService instance, FileNotificationManager fileNotificationManager) {
    instance.fileNotificationManager = fileNotificationManager;
  }
}
