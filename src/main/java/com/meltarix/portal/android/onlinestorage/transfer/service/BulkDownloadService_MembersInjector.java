/*
 * Holds one provider per injected field of BulkDownloadService. injectMembers takes one value from
 * each provider and writes it through the matching static setter, straight into the service's
 * lateinit field. The service must be filled before its hooks run, because those fields throw
 * while unset. Nothing is cached, so every injection asks the providers again.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service;

import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BulkDownloadService_MembersInjector implements MembersInjector<BulkDownloadService> {
  private final Provider<DownloadServiceExecutor> executorProvider;

  private final Provider<TransferQueueHelper> transferQueueHelperProvider;

  private final Provider<TransferNotificationManager> notificationManagerProvider;

  public BulkDownloadService_MembersInjector(Provider<DownloadServiceExecutor> executorProvider, Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<TransferNotificationManager> notificationManagerProvider) {
    this.executorProvider = executorProvider;
    this.transferQueueHelperProvider = transferQueueHelperProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<BulkDownloadService> create(Provider<DownloadServiceExecutor> executorProvider, Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<TransferNotificationManager> notificationManagerProvider) {
    return new BulkDownloadService_MembersInjector(executorProvider, transferQueueHelperProvider, notificationManagerProvider);
  }

  /**
   * Order is executor, queue helper, notification manager. A provider that throws leaves the later
   * fields unset.
   */
  @Override
  public void injectMembers(BulkDownloadService instance) {
    injectExecutor(instance, executorProvider.get());
    injectTransferQueueHelper(instance, transferQueueHelperProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  /**
   * Writes the backing field directly, which Kotlin exposes for lateinit properties, so no setter
   * logic on the service runs.
   */
  public static void injectExecutor(BulkDownloadService instance, DownloadServiceExecutor executor) {
    instance.executor = executor;
  }

  public static void injectTransferQueueHelper(BulkDownloadService instance, TransferQueueHelper transferQueueHelper) {
    instance.transferQueueHelper = transferQueueHelper;
  }

  public static void injectNotificationManager(BulkDownloadService instance, TransferNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
