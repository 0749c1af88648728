/*
 * Sets the injected fields on an existing DownloadItem: the transfer queue helper, the share-link
 * network request and the event bus notifications. The component gets one injector from three
 * providers through create. injectMembers asks each provider for a value and hands it to a static
 * setter that writes the field directly, so those fields cannot be private.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service;

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications;
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadItem_MembersInjector implements MembersInjector<DownloadItem> {
  private final Provider<TransferQueueHelper> transferQueueHelperProvider;

  private final Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider;

  private final Provider<EventBusNotifications> eventBusNotificationsProvider;

  /**
   * Keeps the providers, not values, so each injectMembers call asks them again; whether that
   * yields a shared or a new object depends on each provider's scope.
   */
  public DownloadItem_MembersInjector(Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider, Provider<EventBusNotifications> eventBusNotificationsProvider) {
    this.transferQueueHelperProvider = transferQueueHelperProvider;
    this.externalShareNetworkRequestProvider = externalShareNetworkRequestProvider;
    this.eventBusNotificationsProvider = eventBusNotificationsProvider;
  }

  public static MembersInjector<DownloadItem> create(Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider, Provider<EventBusNotifications> eventBusNotificationsProvider) {
    return new DownloadItem_MembersInjector(transferQueueHelperProvider, externalShareNetworkRequestProvider, eventBusNotificationsProvider);
  }

  /**
   * Fields are set in this order; if a provider throws, the fields set before it stay set and the
   * rest keep their old values.
   */
  @Override
  public void injectMembers(DownloadItem instance) {
    injectTransferQueueHelper(instance, transferQueueHelperProvider.get());
    injectExternalShareNetworkRequest(instance, externalShareNetworkRequestProvider.get());
    injectEventBusNotifications(instance, eventBusNotificationsProvider.get());
  }

  public static void injectTransferQueueHelper(DownloadItem instance, TransferQueueHelper transferQueueHelper) {
    instance.transferQueueHelper = transferQueueHelper;
  }

  public static void injectExternalShareNetworkRequest(DownloadItem instance, ExternalShareNetworkRequest externalShareNetworkRequest) {
    instance.externalShareNetworkRequest = externalShareNetworkRequest;
  }

  public static void injectEventBusNotifications(DownloadItem instance, EventBusNotifications eventBusNotifications) {
    instance.eventBusNotifications = eventBusNotifications;
  }
}
