/*
 * Fills the eight injected fields of NotificationIntentHandlingService for Dagger. injectMembers
 * fetches one value from each provider and stores it through the matching static inject method.
 * The static methods also allow setting one field on its own. Once injectMembers returns, every
 * lateinit field that the when branches read is set.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.notification;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderHelperTools;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationIntentHandlingService_MembersInjector implements MembersInjector<NotificationIntentHandlingService> {
  private final Provider<BackupNotificationManager> backupNotificationManagerProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<TransferQueueHelper> transferQueueHelperProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider;

  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  private final Provider<FolderManagerOpener> folderManagerOpenerProvider;

  private final Provider<BackupFolderHelperTools> backupFolderHelperToolsProvider;

  /**
   * Stores the eight providers only; no dependency is created until injectMembers runs.
   */
  public NotificationIntentHandlingService_MembersInjector(Provider<BackupNotificationManager> backupNotificationManagerProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<Tracker> trackerProvider, Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<FolderManagerOpener> folderManagerOpenerProvider, Provider<BackupFolderHelperTools> backupFolderHelperToolsProvider) {
    this.backupNotificationManagerProvider = backupNotificationManagerProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.transferQueueHelperProvider = transferQueueHelperProvider;
    this.trackerProvider = trackerProvider;
    this.autoBackupAdvertisingProvider = autoBackupAdvertisingProvider;
    this.autoUploadManagerProvider = autoUploadManagerProvider;
    this.folderManagerOpenerProvider = folderManagerOpenerProvider;
    this.backupFolderHelperToolsProvider = backupFolderHelperToolsProvider;
  }

  /**
   * Static entry equal to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<NotificationIntentHandlingService> create(Provider<BackupNotificationManager> backupNotificationManagerProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<Tracker> trackerProvider, Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<FolderManagerOpener> folderManagerOpenerProvider, Provider<BackupFolderHelperTools> backupFolderHelperToolsProvider) {
    return new NotificationIntentHandlingService_MembersInjector(backupNotificationManagerProvider, onlineStorageAccountManagerProvider, transferQueueHelperProvider, trackerProvider, autoBackupAdvertisingProvider, autoUploadManagerProvider, folderManagerOpenerProvider, backupFolderHelperToolsProvider);
  }

  @Override
  public void injectMembers(NotificationIntentHandlingService instance) {
    // The assignments are independent of each other, so their order has no effect.
    injectBackupNotificationManager(instance, backupNotificationManagerProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectTransferQueueHelper(instance, transferQueueHelperProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectAutoBackupAdvertising(instance, autoBackupAdvertisingProvider.get());
    injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    injectFolderManagerOpener(instance, folderManagerOpenerProvider.get());
    injectBackupFolderHelperTools(instance, backupFolderHelperToolsProvider.get());
  }

  /**
   * Sets the manager that the enable-backup-folder branch uses to remove the folder's
   * notification.
   */
  public static void injectBackupNotificationManager(NotificationIntentHandlingService instance, BackupNotificationManager backupNotificationManager) {
    instance.backupNotificationManager = backupNotificationManager;
  }

  /**
   * Assigns the account manager field directly, as the other inject methods do for theirs.
   */
  public static void injectOnlineStorageAccountManager(NotificationIntentHandlingService instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  /**
   * Sets the helper the retry branch uses to mark failed auto uploads pending and kick the
   * transfer services.
   */
  public static void injectTransferQueueHelper(NotificationIntentHandlingService instance, TransferQueueHelper transferQueueHelper) {
    instance.transferQueueHelper = transferQueueHelper;
  }

  /**
   * Assigns the tracker field directly, in the same way.
   */
  public static void injectTracker(NotificationIntentHandlingService instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Sets the advertising instance that both advertising branches report to through
   * onNotificationHandled.
   */
  public static void injectAutoBackupAdvertising(NotificationIntentHandlingService instance, AutoBackupAdvertising autoBackupAdvertising) {
    instance.autoBackupAdvertising = autoBackupAdvertising;
  }

  /**
   * Sets the manager the pause branch checks and then pauses.
   */
  public static void injectAutoUploadManager(NotificationIntentHandlingService instance, AutoUploadManager autoUploadManager) {
    instance.autoUploadManager = autoUploadManager;
  }

  /**
   * folderManagerOpener is internal in Kotlin, but as a lateinit its backing field is public on
   * the JVM, so this Java code can assign it.
   */
  public static void injectFolderManagerOpener(NotificationIntentHandlingService instance, FolderManagerOpener folderManagerOpener) {
    instance.folderManagerOpener = folderManagerOpener;
  }

  /**
   * Sets the helper the enable-backup-folder branch uses to switch on backup for the chosen bucket
   * id.
   */
  public static void injectBackupFolderHelperTools(NotificationIntentHandlingService instance, BackupFolderHelperTools backupFolderHelperTools) {
    instance.backupFolderHelperTools = backupFolderHelperTools;
  }
}
