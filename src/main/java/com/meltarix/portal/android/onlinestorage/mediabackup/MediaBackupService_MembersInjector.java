/*
 * Dagger members injector for MediaBackupService. It keeps one provider per injected field, and
 * injectMembers asks each provider for a value and writes it into the service. The static inject
 * methods each set a single field from a value the caller already holds.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.AutoBackupAdvertisingContentObserver;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObserverExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaBackupService_MembersInjector implements MembersInjector<MediaBackupService> {
  private final Provider<AutoBackupAdvertisingContentObserver> autoBackupAdvertisingContentObserverProvider;

  private final Provider<MediaObserverExecutor> mediaObserverExecutorProvider;

  private final Provider<BackupFolderHelperTools> backupFolderHelperToolsProvider;

  public MediaBackupService_MembersInjector(Provider<AutoBackupAdvertisingContentObserver> autoBackupAdvertisingContentObserverProvider, Provider<MediaObserverExecutor> mediaObserverExecutorProvider, Provider<BackupFolderHelperTools> backupFolderHelperToolsProvider) {
    this.autoBackupAdvertisingContentObserverProvider = autoBackupAdvertisingContentObserverProvider;
    this.mediaObserverExecutorProvider = mediaObserverExecutorProvider;
    this.backupFolderHelperToolsProvider = backupFolderHelperToolsProvider;
  }

  public static MembersInjector<MediaBackupService> create(Provider<AutoBackupAdvertisingContentObserver> autoBackupAdvertisingContentObserverProvider, Provider<MediaObserverExecutor> mediaObserverExecutorProvider, Provider<BackupFolderHelperTools> backupFolderHelperToolsProvider) {
    return new MediaBackupService_MembersInjector(autoBackupAdvertisingContentObserverProvider, mediaObserverExecutorProvider, backupFolderHelperToolsProvider);
  }

  @Override
  public void injectMembers(MediaBackupService instance) {
    // The fields are set in declaration order. A provider that throws leaves the later fields
    // unset, and the service's first read of such a field would then fail as an uninitialized
    // lateinit property.
    injectAutoBackupAdvertisingContentObserver(instance, autoBackupAdvertisingContentObserverProvider.get());
    injectMediaObserverExecutor(instance, mediaObserverExecutorProvider.get());
    injectBackupFolderHelperTools(instance, backupFolderHelperToolsProvider.get());
  }

  public static void injectAutoBackupAdvertisingContentObserver(MediaBackupService instance, AutoBackupAdvertisingContentObserver autoBackupAdvertisingContentObserver) {
    // The service registers exactly this observer instance and later unregisters the same one. The
    // field must therefore not be replaced between onStartCommand and onDestroy.
    instance.autoBackupAdvertisingContentObserver = autoBackupAdvertisingContentObserver;
  }

  public static void injectMediaObserverExecutor(MediaBackupService instance, MediaObserverExecutor mediaObserverExecutor) {
    // The service runs its folder sync on the executor written here.
    instance.mediaObserverExecutor = mediaObserverExecutor;
  }

  public static void injectBackupFolderHelperTools(MediaBackupService instance, BackupFolderHelperTools backupFolderHelperTools) {
    // This tool's syncBackupFolders is what the service runs on its first start command.
    instance.backupFolderHelperTools = backupFolderHelperTools;
  }
}
