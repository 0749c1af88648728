/*
 * Sets ten injected fields of an existing UploadItem, among them the QuotaHelper that checks
 * storage, the transfer queue helper, the upload repository and a Context. The component gets the
 * injector from one provider per field through create. injectMembers asks every provider once per
 * call and hands each value to a static setter that assigns the field directly.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupTrackingHelper;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.utils.FileImportHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadItem_MembersInjector implements MembersInjector<UploadItem> {
  private final Provider<EventBusNotifications> eventBusNotificationsProvider;

  /**
   * Supplies the QuotaHelper whose checkQuota throws QUOTA_EXCEEDED_CONTENT_SIZE when the
   * account's storage is full.
   */
  private final Provider<QuotaHelper> quotaHelperProvider;

  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  private final Provider<TransferQueueHelper> transferQueueHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<FileImportHelper> fileImportHelperProvider;

  /**
   * The Context is injected as a plain field; its provider decides which Context this is.
   */
  private final Provider<Context> contextProvider;

  /**
   * UploadRepository has no import because it is in this package.
   */
  private final Provider<UploadRepository> uploadRepositoryProvider;

  /**
   * The field set from this provider is named accountManager, not onlineStorageAccountManager as
   * in TransferService.
   */
  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  private final Provider<BackupTrackingHelper> backupTrackingHelperProvider;

  /**
   * Only stores providers; nothing is requested from them until injectMembers, so building the
   * injector creates no dependency.
   */
  public UploadItem_MembersInjector(Provider<EventBusNotifications> eventBusNotificationsProvider, Provider<QuotaHelper> quotaHelperProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<FileImportHelper> fileImportHelperProvider, Provider<Context> contextProvider, Provider<UploadRepository> uploadRepositoryProvider, Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<BackupTrackingHelper> backupTrackingHelperProvider) {
    this.eventBusNotificationsProvider = eventBusNotificationsProvider;
    this.quotaHelperProvider = quotaHelperProvider;
    this.autoUploadManagerProvider = autoUploadManagerProvider;
    this.transferQueueHelperProvider = transferQueueHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.fileImportHelperProvider = fileImportHelperProvider;
    this.contextProvider = contextProvider;
    this.uploadRepositoryProvider = uploadRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.backupTrackingHelperProvider = backupTrackingHelperProvider;
  }

  /**
   * Parameter order is the order of the fields and of the calls in injectMembers; every provider
   * type differs, so swapped arguments fail to compile instead of mixing values.
   */
  public static MembersInjector<UploadItem> create(Provider<EventBusNotifications> eventBusNotificationsProvider, Provider<QuotaHelper> quotaHelperProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<FileImportHelper> fileImportHelperProvider, Provider<Context> contextProvider, Provider<UploadRepository> uploadRepositoryProvider, Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<BackupTrackingHelper> backupTrackingHelperProvider) {
    return new UploadItem_MembersInjector(eventBusNotificationsProvider, quotaHelperProvider, autoUploadManagerProvider, transferQueueHelperProvider, resourceHelperProvider, fileImportHelperProvider, contextProvider, uploadRepositoryProvider, accountManagerProvider, backupTrackingHelperProvider);
  }

  /**
   * Each call asks all ten providers again; whether items share an instance depends on each
   * provider's scope.
   */
  @Override
  public void injectMembers(UploadItem instance) {
    // Calls run in field order; a provider that throws stops the rest, leaving earlier fields set
    // and later ones unset.
    injectEventBusNotifications(instance, eventBusNotificationsProvider.get());
    injectQuotaHelper(instance, quotaHelperProvider.get());
    injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    injectTransferQueueHelper(instance, transferQueueHelperProvider.get());
    injectResourceHelper(instance, resourceHelperProvider.get());
    injectFileImportHelper(instance, fileImportHelperProvider.get());
    // This field is separate from the Context the service passes to execute.
    injectContext(instance, contextProvider.get());
    injectUploadRepository(instance, uploadRepositoryProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectBackupTrackingHelper(instance, backupTrackingHelperProvider.get());
  }

  public static void injectEventBusNotifications(UploadItem instance, EventBusNotifications eventBusNotifications) {
    instance.eventBusNotifications = eventBusNotifications;
  }

  /**
   * The setters are public and static, so code holding an UploadItem can set one field without
   * providers.
   */
  public static void injectQuotaHelper(UploadItem instance, QuotaHelper quotaHelper) {
    instance.quotaHelper = quotaHelper;
  }

  public static void injectAutoUploadManager(UploadItem instance, AutoUploadManager autoUploadManager) {
    instance.autoUploadManager = autoUploadManager;
  }

  public static void injectTransferQueueHelper(UploadItem instance, TransferQueueHelper transferQueueHelper) {
    instance.transferQueueHelper = transferQueueHelper;
  }

  public static void injectResourceHelper(UploadItem instance, ResourceHelper resourceHelper) {
    instance.resourceHelper = resourceHelper;
  }

  public static void injectFileImportHelper(UploadItem instance, FileImportHelper fileImportHelper) {
    instance.fileImportHelper = fileImportHelper;
  }

  public static void injectContext(UploadItem instance, Context context) {
    instance.context = context;
  }

  public static void injectUploadRepository(UploadItem instance, UploadRepository uploadRepository) {
    instance.uploadRepository = uploadRepository;
  }

  public static void injectAccountManager(UploadItem instance, OnlineStorageAccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectBackupTrackingHelper(UploadItem instance, BackupTrackingHelper backupTrackingHelper) {
    instance.backupTrackingHelper = backupTrackingHelper;
  }
}
