/*
 * Fills the six dependency fields of a DownloadService from providers: injectMembers fetches one
 * instance from each provider and hands it to the matching static setter. The static setters can
 * also be called alone to set a single field with no provider involved. Nothing is checked;
 * whatever a provider returns lands in the field as it is. The service's fields stay unset until
 * injectMembers or the setters run.
 */
package com.meltarix.portal.android.onlinestorage.service;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextProvider;
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so each injection gets whatever the providers hand out at
 * that moment.
 */
public final class DownloadService_MembersInjector implements MembersInjector<DownloadService> {
  private final Provider<TransferQueueHelper> transferQueueHelperProvider;

  private final Provider<EventBusNotifications> eventBusNotificationsProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<FileNotificationManager> fileNotificationManagerProvider;

  private final Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider;

  /**
   * Supplies the value for the externalShareContextLookup field.
   */
  private final Provider<ExternalShareContextProvider> externalShareContextLookupProvider;

  /**
   * Stores the six providers in the order the fields are declared; no provider is called here.
   */
  public DownloadService_MembersInjector(Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<EventBusNotifications> eventBusNotificationsProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<FileNotificationManager> fileNotificationManagerProvider, Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider, Provider<ExternalShareContextProvider> externalShareContextLookupProvider) {
    this.transferQueueHelperProvider = transferQueueHelperProvider;
    this.eventBusNotificationsProvider = eventBusNotificationsProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.fileNotificationManagerProvider = fileNotificationManagerProvider;
    this.externalShareNetworkRequestProvider = externalShareNetworkRequestProvider;
    this.externalShareContextLookupProvider = externalShareContextLookupProvider;
  }

  /**
   * Static factory returning a new injector over the given providers.
   */
  public static MembersInjector<DownloadService> create(Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<EventBusNotifications> eventBusNotificationsProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<FileNotificationManager> fileNotificationManagerProvider, Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider, Provider<ExternalShareContextProvider> externalShareContextLookupProvider) {
    return new DownloadService_MembersInjector(transferQueueHelperProvider, eventBusNotificationsProvider, onlineStorageAccountManagerProvider, fileNotificationManagerProvider, externalShareNetworkRequestProvider, externalShareContextLookupProvider);
  }

  /**
   * Sets the fields in a fixed order, transfer queue helper first and external share context
   * lookup last; a provider that throws stops the later fields from being set.
   */
  @Override
  public void injectMembers(DownloadService instance) {
    // get() runs here, at injection time, not when the injector is built.
    injectTransferQueueHelper(instance, transferQueueHelperProvider.get());
    injectEventBusNotifications(instance, eventBusNotificationsProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectFileNotificationManager(instance, fileNotificationManagerProvider.get());
    injectExternalShareNetworkRequest(instance, externalShareNetworkRequestProvider.get());
    injectExternalShareContextLookup(instance, externalShareContextLookupProvider.get());
  }

  /**
   * Each static setter writes one field directly, so these fields must stay non-private and
   * visible to this package.
   */
  public static void injectTransferQueueHelper(DownloadService instance, TransferQueueHelper transferQueueHelper) {
    instance.transferQueueHelper = transferQueueHelper;
  }

  public static void injectEventBusNotifications(DownloadService instance, EventBusNotifications eventBusNotifications) {
    instance.eventBusNotifications = eventBusNotifications;
  }

  public static void injectOnlineStorageAccountManager(DownloadService instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  /**
   * Like the other setters, a later call replaces any earlier value.
   */
  public static void injectFileNotificationManager(DownloadService instance, FileNotificationManager fileNotificationManager) {
    instance.fileNotificationManager = fileNotificationManager;
  }

  public static void injectExternalShareNetworkRequest(DownloadService instance, ExternalShareNetworkRequest externalShareNetworkRequest) {
    instance.externalShareNetworkRequest = externalShareNetworkRequest;
  }

  public static void injectExternalShareContextLookup(DownloadService instance, ExternalShareContextProvider externalShareContextLookup) {
    instance.externalShareContextLookup = externalShareContextLookup;
  }
}
