/*
 * Dagger members injector for MediaUploader. It holds eight providers, and injectMembers draws one
 * value from each and writes it into the matching field of the uploader. Each static inject method
 * sets one field from a value the caller already holds, without a provider. Because the fields are
 * assigned directly, they must stay accessible from this package, and renaming or removing one of
 * them breaks this class.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.CancellableExecutor;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaUploader_MembersInjector implements MembersInjector<MediaUploader> {
  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  private final Provider<AndroidPermissions> androidPermissionsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<SingleEventStoragePermissionRevokedEventBus> singleEventStoragePermissionRevokedEventBusProvider;

  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  private final Provider<SyncDatabaseHelper> syncDatabaseHelperProvider;

  private final Provider<CancellableExecutor> transferServiceExecutorProvider;

  private final Provider<BackupTrackingHelper> backupTrackingHelperProvider;

  /**
   * Only stores the providers. No dependency is created until injectMembers runs, so constructing
   * the injector has no side effects.
   */
  public MediaUploader_MembersInjector(Provider<OnlineStorageAccountManager> accountManagerProvider,
      Provider<AndroidPermissions> androidPermissionsProvider, Provider<Tracker> trackerProvider,
      Provider<SingleEventStoragePermissionRevokedEventBus> singleEventStoragePermissionRevokedEventBusProvider,
      Provider<AutoUploadManager> autoUploadManagerProvider,
      Provider<SyncDatabaseHelper> syncDatabaseHelperProvider,
      Provider<CancellableExecutor> transferServiceExecutorProvider,
      Provider<BackupTrackingHelper> backupTrackingHelperProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.androidPermissionsProvider = androidPermissionsProvider;
    this.trackerProvider = trackerProvider;
    this.singleEventStoragePermissionRevokedEventBusProvider = singleEventStoragePermissionRevokedEventBusProvider;
    this.autoUploadManagerProvider = autoUploadManagerProvider;
    this.syncDatabaseHelperProvider = syncDatabaseHelperProvider;
    this.transferServiceExecutorProvider = transferServiceExecutorProvider;
    this.backupTrackingHelperProvider = backupTrackingHelperProvider;
  }

  /**
   * Equivalent to the constructor. All eight providers are passed on by position, so the parameter
   * order must match the constructor's exactly.
   */
  public static MembersInjector<MediaUploader> create(
      Provider<OnlineStorageAccountManager> accountManagerProvider,
      Provider<AndroidPermissions> androidPermissionsProvider, Provider<Tracker> trackerProvider,
      Provider<SingleEventStoragePermissionRevokedEventBus> singleEventStoragePermissionRevokedEventBusProvider,
      Provider<AutoUploadManager> autoUploadManagerProvider,
      Provider<SyncDatabaseHelper> syncDatabaseHelperProvider,
      Provider<CancellableExecutor> transferServiceExecutorProvider,
      Provider<BackupTrackingHelper> backupTrackingHelperProvider) {
    return new MediaUploader_MembersInjector(accountManagerProvider, androidPermissionsProvider, trackerProvider, singleEventStoragePermissionRevokedEventBusProvider, autoUploadManagerProvider, syncDatabaseHelperProvider, transferServiceExecutorProvider, backupTrackingHelperProvider);
  }

  @Override
  public void injectMembers(MediaUploader instance) {
    // Every call to injectMembers asks each provider again, so two injected uploaders share an
    // instance only where its provider is scoped. Fields are set in declaration order, and a
    // provider that throws leaves the later fields unset.
    injectAccountManager(instance, accountManagerProvider.get());
    injectAndroidPermissions(instance, androidPermissionsProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectSingleEventStoragePermissionRevokedEventBus(instance, singleEventStoragePermissionRevokedEventBusProvider.get());
    // The uploader gets the same AutoUploadManager type that BootReceiver and
    // AutoBackupAdvertising use. Whether it is the same instance depends on how that type is
    // bound.
    injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    injectSyncDatabaseHelper(instance, syncDatabaseHelperProvider.get());
    injectTransferServiceExecutor(instance, transferServiceExecutorProvider.get());
    // The backup tracking helper is set last, so it is the only field still unset if any earlier
    // provider throws.
    injectBackupTrackingHelper(instance, backupTrackingHelperProvider.get());
  }

  public static void injectAccountManager(MediaUploader instance, OnlineStorageAccountManager accountManager) {
    // Overwrites any account manager already set on the instance; nothing here checks for an
    // earlier value.
    instance.accountManager = accountManager;
  }

  public static void injectAndroidPermissions(MediaUploader instance, AndroidPermissions androidPermissions) {
    instance.androidPermissions = androidPermissions;
  }

  public static void injectTracker(MediaUploader instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectSingleEventStoragePermissionRevokedEventBus(MediaUploader instance,
      SingleEventStoragePermissionRevokedEventBus singleEventStoragePermissionRevokedEventBus) {
    // The uploader receives whatever bus instance the caller passes. Whether it is shared with
    // other users of the bus depends on the provider behind injectMembers.
    instance.singleEventStoragePermissionRevokedEventBus = singleEventStoragePermissionRevokedEventBus;
  }

  public static void injectAutoUploadManager(MediaUploader instance, AutoUploadManager autoUploadManager) {
    instance.autoUploadManager = autoUploadManager;
  }

  public static void injectSyncDatabaseHelper(MediaUploader instance, SyncDatabaseHelper syncDatabaseHelper) {
    // The folder store the uploader reads and writes is the SyncDatabaseHelper passed here.
    instance.syncDatabaseHelper = syncDatabaseHelper;
  }

  public static void injectTransferServiceExecutor(MediaUploader instance,
      CancellableExecutor transferServiceExecutor) {
    // The CancellableExecutor is stored under the field name transferServiceExecutor, so the
    // instance passed here becomes the uploader's transfer executor.
    instance.transferServiceExecutor = transferServiceExecutor;
  }

  public static void injectBackupTrackingHelper(MediaUploader instance,
      BackupTrackingHelper backupTrackingHelper) {
    // Like the other setters, this one assigns the field directly and runs no other logic.
    instance.backupTrackingHelper = backupTrackingHelper;
  }
}
