/*
 * Fills the four lateinit fields of BulkUploadService from providers held since construction.
 * injectMembers takes one value from each provider and passes it to the matching static setter,
 * which writes the field directly. The setters can also be called alone. Nothing is cached, so
 * each injection asks the providers again.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service;

import com.meltarix.portal.android.onlinestorage.monitoring.categories.usage.UsageMonitoring;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BulkUploadService_MembersInjector implements MembersInjector<BulkUploadService> {
  private final Provider<UploadServiceExecutor> executorProvider;

  private final Provider<TransferQueueHelper> transferQueueHelperProvider;

  private final Provider<UsageMonitoring> usageMonitoringProvider;

  private final Provider<TransferNotificationManager> notificationManagerProvider;

  public BulkUploadService_MembersInjector(Provider<UploadServiceExecutor> executorProvider, Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<UsageMonitoring> usageMonitoringProvider, Provider<TransferNotificationManager> notificationManagerProvider) {
    this.executorProvider = executorProvider;
    this.transferQueueHelperProvider = transferQueueHelperProvider;
    this.usageMonitoringProvider = usageMonitoringProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<BulkUploadService> create(Provider<UploadServiceExecutor> executorProvider, Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<UsageMonitoring> usageMonitoringProvider, Provider<TransferNotificationManager> notificationManagerProvider) {
    return new BulkUploadService_MembersInjector(executorProvider, transferQueueHelperProvider, usageMonitoringProvider, notificationManagerProvider);
  }

  /**
   * Fields are set in the order executor, queue helper, usage monitoring, notification manager. If
   * a provider throws, the fields after it stay unset, and reading them from the service throws
   * UninitializedPropertyAccessException.
   */
  @Override
  public void injectMembers(BulkUploadService instance) {
    injectExecutor(instance, executorProvider.get());
    injectTransferQueueHelper(instance, transferQueueHelperProvider.get());
    injectUsageMonitoring(instance, usageMonitoringProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  public static void injectExecutor(BulkUploadService instance, UploadServiceExecutor executor) {
    instance.executor = executor;
  }

  public static void injectTransferQueueHelper(BulkUploadService instance, TransferQueueHelper transferQueueHelper) {
    instance.transferQueueHelper = transferQueueHelper;
  }

  /**
   * The service reads usageMonitoring only when an automatic-upload batch with counted items ends.
   * It must still be set like the others, because it is lateinit.
   */
  public static void injectUsageMonitoring(BulkUploadService instance, UsageMonitoring usageMonitoring) {
    instance.usageMonitoring = usageMonitoring;
  }

  public static void injectNotificationManager(BulkUploadService instance, TransferNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
